/*
 * Shows why creating the group failed, on the UI thread. It hides the loading indicator and picks
 * public_tip_1 for error code 10 or group_tip_75 for any other code. It then shows that text as a
 * toast and enables Next again so the user can retry. It relies on the failed result carrying an
 * error.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.bradavia.commandcenter.CommandResult;

final class CreatePresentationCreateFailedAction implements TaskHandler {
    final CreatePresentationCommandResultHandler handler;
    final CommandResult result;

    CreatePresentationCreateFailedAction(CreatePresentationCommandResultHandler handler, CommandResult result) {
        this.handler = handler;
        this.result = result;
    }

    public final void handle() {
        AppUtils.hideLoading(this.handler.activity.contentLayout);
        int errorCode = this.result.getError().getCode();
        String message = this.handler.activity.getString(R.string.group_tip_75);

        if (errorCode == 10) {
            message = this.handler.activity.getString(R.string.public_tip_1);
        }

        ToastManager.getInstance().show(new ToastInfo(message));
        this.handler.activity.nextButton.setEnabled(true);
    }
}
