/*
 * Button listener for UpdateFailureTask's dialog. It takes no action of its own, so the edit
 * screen stays open after a failed update.
 */
package com.cydetro.chat.activity.createGroup;

import android.content.DialogInterface;

final class FailureDialogClickListener implements DialogInterface.OnClickListener {

    final UpdateFailureTask owner;
    
    FailureDialogClickListener(UpdateFailureTask task) {
        this.owner = task;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {}
}
