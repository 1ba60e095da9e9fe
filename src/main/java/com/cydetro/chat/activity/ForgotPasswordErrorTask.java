/*
 * Error handler for the password reset. It picks a message from the error code of the command
 * result, hides the loading overlay and shows the message as a toast through ToastManager.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import chat.log.TaskHandler;
import com.bradavia.commandcenter.CommandResult;

// Error: hides loading, maps error code to message and shows toast
final class ForgotPasswordErrorTask implements TaskHandler {
    final CommandResult result;
    final ForgotPasswordCommandCallback commandCallback;

    ForgotPasswordErrorTask(ForgotPasswordCommandCallback commandCallback, CommandResult result) {
        this.result = result;
        this.commandCallback = commandCallback;
    }

    @Override
    public final void handle() {
        // getError() is read without a null check, so this task expects a result that carries an
        // error.
        int code = result.getError().getCode();
        String msg = commandCallback.clickListener.activity.getString(R.string.me_tip_20);
        // Only code 20016 swaps the default me_tip_20 text for login_tip_7; every other code keeps
        // the default.
        if (code == 20016) {
            msg = commandCallback.clickListener.activity.getString(R.string.login_tip_7);
        }
        // The overlay is hidden before the toast, so the toast does not appear over the loader.
        AppUtils.hideLoading(commandCallback.clickListener.activity.rootLayout);
        ToastManager.getInstance().show(new ToastInfo(msg));
    }
}
