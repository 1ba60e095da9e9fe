/*
 * Reports a failed cover image upload on the UI thread, the same way a failed group creation is
 * reported. It hides the loading indicator, shows public_tip_1 for error code 10 or group_tip_75
 * otherwise, and enables Next again. The activity is reached through the upload result handler and
 * its upload task.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.bradavia.commandcenter.CommandResult;

final class CreatePresentationUploadFailedAction implements TaskHandler {
    final CreatePresentationUploadResultHandler handler;
    final CommandResult result;

    CreatePresentationUploadFailedAction(CreatePresentationUploadResultHandler handler, CommandResult result) {
        this.handler = handler;
        this.result = result;
    }

    public final void handle() {
        AppUtils.hideLoading(this.handler.uploadTask.activity.contentLayout);
        int errorCode = this.result.getError().getCode();
        String message = this.handler.uploadTask.activity.getString(R.string.group_tip_75);

        if (errorCode == 10) {
            message = this.handler.uploadTask.activity.getString(R.string.public_tip_1);
        }

        ToastManager.getInstance().show(new ToastInfo(message));
        this.handler.uploadTask.activity.nextButton.setEnabled(true);
    }
}
