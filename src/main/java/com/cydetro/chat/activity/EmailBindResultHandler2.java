/*
 * Reacts to the outcome of an emailBind command. It hides the loading indicator on the email
 * activity, then picks a branch from the result code through EmailBindStatusMap. Success shows the
 * me_tip_24 toast and closes the activity. Failure shows a message chosen by the error code.
 */
package com.cydetro.chat.activity;

import android.app.Activity;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import com.bradavia.commandcenter.CommandResult;
import chat.log.TaskHandler;

final class EmailBindResultHandler2 implements TaskHandler {
    final EmailBindResultListener listener;
    final CommandResult result;

    EmailBindResultHandler2(EmailBindResultListener listener, CommandResult result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public final void handle() {
        AppUtils.hideLoading(this.listener.submitListener.activity.rootLayout);
        // SUCCESS maps to case 1 and FAILURE to case 2. Other codes map to 0 and do nothing.
        switch (EmailBindStatusMap.MAP[this.result.getCode() - 1]) {
            case 1: {
                ToastInfo toastInfo = new ToastInfo(Integer.valueOf(R.string.me_tip_24));
                ToastManager.getInstance().show(toastInfo);
                this.listener.submitListener.activity.finish();
                break;
            }
            case 2: {
                // public_tip_20 is the default text, and only error codes 1174 and 1173 replace
                // it.
                String msg = this.listener.submitListener.activity.getResources().getString(R.string.public_tip_20);
                int errorCode = this.result.getError().getCode();
                if (errorCode == 1174) {
                    msg = this.listener.submitListener.activity.getResources().getString(R.string.me_tip_23);
                } else if (errorCode == 1173) {
                    msg = this.listener.submitListener.activity.getResources().getString(R.string.me_tip_34);
                    // Only for error code 1173 is RESULT_OK set and the activity finished before
                    // the toast appears. Other failures leave the activity open.
                    this.listener.submitListener.activity.setResult(Activity.RESULT_OK);
                    this.listener.submitListener.activity.finish();
                }
                ToastManager.getInstance().show(new ToastInfo(msg));
                break;
            }
            default:
                break;
        }
    }
}
