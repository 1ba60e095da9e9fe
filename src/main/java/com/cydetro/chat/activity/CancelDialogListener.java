/*
 * Dialog button handler that sends the user to the app store, using the activity held by the
 * owning handler's parent.
 */
package com.cydetro.chat.activity;

import android.content.DialogInterface;

import com.cydetro.chat.util.AppUtils;

final class CancelDialogListener
  implements DialogInterface.OnClickListener
{
    final VersionCheckHandler owner;

    CancelDialogListener(VersionCheckHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        AppUtils.openAppStore(this.owner.parent.activity);
    }
}
