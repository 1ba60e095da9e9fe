/*
 * A dialog click listener for the login screen whose onClick does nothing, so a button given it
 * has no effect beyond what the dialog does itself.
 */
package com.cydetro.chat.activity;

import android.content.DialogInterface;

final class LoginNoOpDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    final MyLoginActivity activity;

    LoginNoOpDialogListener(MyLoginActivity myloginactivity)
    {
        activity = myloginactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
