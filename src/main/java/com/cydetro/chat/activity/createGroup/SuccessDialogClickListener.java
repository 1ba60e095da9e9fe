/*
 * Confirm button of the update success dialog. It pushes the edited group to the parent activity,
 * sets result code 3 and closes the edit screen.
 */
package com.cydetro.chat.activity.createGroup;

import android.content.DialogInterface;
import android.content.Intent;

final class SuccessDialogClickListener implements DialogInterface.OnClickListener {

    final UpdateSuccessTask owner;
    
    SuccessDialogClickListener(UpdateSuccessTask task) {
        this.owner = task;
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // owner.owner.owner.owner walks through UpdateSuccessTask, UpdateResultHandler,
        // UploadResultHandler and UploadRunnable to reach the edit activity.
        this.owner.owner.owner.owner.activity.parentActivity.setGroup(this.owner.owner.owner.owner.activity.groupData);
        Intent intent = new Intent(this.owner.owner.owner.owner.activity, ContactGroupProfileActivity.class);
        this.owner.owner.owner.owner.activity.setResult(3, intent);
        this.owner.owner.owner.owner.activity.finish();
    }
}
