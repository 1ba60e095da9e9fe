/*
 * Button listener for UploadFailureTask's dialog. It takes no action itself, so after a failed
 * upload the edit screen and its photos remain.
 */
package com.cydetro.chat.activity.createGroup;

import android.content.DialogInterface;

final class UploadFailureDialogClickListener implements DialogInterface.OnClickListener {

    final UploadFailureTask owner;
    
    UploadFailureDialogClickListener(UploadFailureTask task) {
        this.owner = task;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {}
}
