/*
 * Dialog button listener that closes the new-moment screen by calling finish, whatever button
 * index it receives.
 */
package com.cydetro.chat.activity;

import android.content.DialogInterface;

final class NewMomentExitDialogListener implements DialogInterface.OnClickListener {
    final NewMomentActivity activity;

    NewMomentExitDialogListener(NewMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
