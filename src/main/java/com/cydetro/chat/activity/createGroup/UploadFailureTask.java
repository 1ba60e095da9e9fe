/*
 * Posted when uploading new photos fails. It clears the loading indicator over the edit screen and
 * shows the group_tip_72 dialog with one button; no update command is sent in this case.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.DialogBuilder;
import chat.log.TaskHandler;

final class UploadFailureTask implements TaskHandler {

    final UploadResultHandler owner;
    
    UploadFailureTask(UploadResultHandler handler) {
        this.owner = handler;
    }
    
    @Override
    public final void handle() {
        AppUtils.hideLoading(this.owner.owner.activity.rootLayout);
        new DialogBuilder(this.owner.owner.activity).setMessage(R.string.group_tip_72).setPositiveButton(R.string.public_btn_4, new UploadFailureDialogClickListener(this)).setCancelable(true).buildDialog().show();
    }
}
