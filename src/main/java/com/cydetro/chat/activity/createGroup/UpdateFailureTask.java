/*
 * Posted when the group update command fails. It removes the loading indicator and shows the
 * group_tip_72 dialog, whose single button does nothing itself, so the edits stay on screen. The
 * owner chain reaches the activity through UploadResultHandler and UploadRunnable.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.DialogBuilder;
import chat.log.TaskHandler;

final class UpdateFailureTask implements TaskHandler {

    final UpdateResultHandler owner;
    
    UpdateFailureTask(UpdateResultHandler handler) {
        this.owner = handler;
    }
    
    @Override
    public final void handle() {
        AppUtils.hideLoading(this.owner.owner.owner.activity.rootLayout);
        new DialogBuilder(this.owner.owner.owner.activity).setMessage(R.string.group_tip_72).setPositiveButton(R.string.public_btn_4, new FailureDialogClickListener(this)).setCancelable(true).buildDialog().show();
    }
}
