/*
 * Handles the positive button of the set-password dialog that FacebookUnbindResultHandler shows
 * for error 1096, by starting SetPasswordActivity from the account screen.
 */
package com.cydetro.chat.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class SetPasswordDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    final FacebookUnbindResultHandler parent;

    SetPasswordDialogListener(FacebookUnbindResultHandler facebookunbindresulthandler)
    {
        parent = facebookunbindresulthandler;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent(parent.parent.parent.activity, SetPasswordActivity.class);
        // The account screen is not finished, so going back returns to it.
        parent.parent.parent.activity.startActivity(intent);
    }
}
