/*
 * Reacts to the outcome of a change-password command. It first hides the loading indicator on the
 * activity, which it reaches through listener and then submitListener. On success it shows a short
 * toast whose view closes the activity once it detaches. On failure it shows the me_tip_20 toast
 * through ToastManager.
 */
package com.cydetro.chat.activity;

import android.widget.Toast;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.bradavia.commandcenter.CommandResult;
import chat.log.TaskHandler;

final class ChangePasswordResultHandler implements TaskHandler {
    final ChangePasswordResultListener listener;
    final CommandResult result;

    ChangePasswordResultHandler(ChangePasswordResultListener listener, CommandResult result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public final void handle() {
        AppUtils.hideLoading(this.listener.submitListener.activity.rootLayout);
        // ChangePasswordStatusMap turns SUCCESS into case 1 and FAILURE into case 2. Any other
        // code maps to 0 and takes the default branch.
        switch (ChangePasswordStatusMap.MAP[this.result.getCode() - 1]) {
            case 1: {
                // The activity is closed once the success toast disappears
                this.listener.submitListener.activity.toast = Toast.makeText(this.listener.submitListener.activity, R.string.me_tip_10, Toast.LENGTH_SHORT);
                // The detach listener is added before show(), so the toast's removal is caught and
                // the activity is finished then.
                this.listener.submitListener.activity.toast.getView().addOnAttachStateChangeListener(new ToastDetachListener2(this));
                this.listener.submitListener.activity.toast.show();
                break;
            }
            case 2: {
                ToastInfo toastInfo = new ToastInfo(Integer.valueOf(R.string.me_tip_20));
                ToastManager.getInstance().show(toastInfo);
                break;
            }
            default:
                break;
        }
    }
}
