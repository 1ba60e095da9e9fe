/*
 * Success handler for the password reset. It hides the loading overlay, shows a short toast and
 * ties the activity's closing to that toast disappearing.
 */
package com.cydetro.chat.activity;

import android.widget.Toast;

import chat.log.TaskHandler;
import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;

// Success: hides loading, shows toast, finishes activity when toast detaches
final class ForgotPasswordSuccessTask implements TaskHandler {
    final ForgotPasswordCommandCallback commandCallback;

    ForgotPasswordSuccessTask(ForgotPasswordCommandCallback commandCallback) {
        this.commandCallback = commandCallback;
    }

    @Override
    public final void handle() {
        AppUtils.hideLoading(commandCallback.clickListener.activity.rootLayout);
        // The toast is stored on the activity's toast field before it is shown.
        commandCallback.clickListener.activity.toast = Toast.makeText(commandCallback.clickListener.activity, R.string.login_tip_9, Toast.LENGTH_SHORT);
        // The listener must be attached before show(). When the toast view detaches from its
        // window, the activity finishes, so the screen stays open while the message is visible.
        commandCallback.clickListener.activity.toast.getView().addOnAttachStateChangeListener(new ForgotPasswordToastAttachListener(this));
        commandCallback.clickListener.activity.toast.show();
    }
}
