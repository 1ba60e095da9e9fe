/*
 * Posted after a successful group update. It hides the loading indicator and shows the
 * profile_tip_1 dialog. Only the dialog's button, through SuccessDialogClickListener, hands the
 * group back and closes the screen; cancelling leaves the screen open.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.DialogBuilder;
import chat.log.TaskHandler;

final class UpdateSuccessTask implements TaskHandler {

    final UpdateResultHandler owner;
    
    UpdateSuccessTask(UpdateResultHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void handle() {
        AppUtils.hideLoading(this.owner.owner.owner.activity.rootLayout);
        new DialogBuilder(this.owner.owner.owner.activity).setMessage(R.string.profile_tip_1).setPositiveButton(R.string.public_btn_4, new SuccessDialogClickListener(this)).setCancelable(true).buildDialog().show();
    }
}
