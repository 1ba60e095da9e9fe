/*
 * Shows why an ID update failed. Error code 152 gets its own message and every other code gets a
 * general one. Either way, the loading overlay is removed before the toast appears.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.bradavia.commandcenter.CommandResult;

class MissIdErrorTask implements TaskHandler {

    final MissIdUpdateResultListener parent;
    final CommandResult result;

    MissIdErrorTask(MissIdUpdateResultListener parent, CommandResult result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void handle() {
        String errorMessage;
        // This expects the failed result to carry an error object, because the code is read
        // without a null check.
        int errorCode = result.getError().getCode();
        if (errorCode == 152) {
            errorMessage = parent.parent.parent.activity.getString(R.string.me_tip_3);
        } else {
            errorMessage = parent.parent.parent.activity.getString(R.string.me_tip_29);
        }

        AppUtils.hideLoading(parent.parent.parent.activity.rootLayout);
        ToastManager.getInstance().show(new ToastInfo(errorMessage));
    }
}
