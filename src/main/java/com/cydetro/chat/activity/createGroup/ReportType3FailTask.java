/*
 * Runs on the UI thread when the category-3 report fails. It hides the loading indicator over
 * memberLayout and shows the public_tip_20 toast, and no removal follows.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class ReportType3FailTask implements TaskHandler {

    private final ReportType3ResultCallback callback;

    ReportType3FailTask(ReportType3ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void handle() {
        AppUtils.hideLoading(this.callback.listener.activity.memberLayout);
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.public_tip_20)));
    }
}
