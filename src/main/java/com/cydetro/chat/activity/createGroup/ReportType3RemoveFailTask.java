/*
 * Runs on the UI thread when the category-3 report succeeded but the removal failed. It hides the
 * loading indicator, reached through the callback chain to the activity, and shows the
 * public_tip_20 toast.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class ReportType3RemoveFailTask implements TaskHandler {

    private final ReportType3RemoveResultCallback callback;

    ReportType3RemoveFailTask(ReportType3RemoveResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void handle() {
        AppUtils.hideLoading(this.callback.callback.listener.activity.memberLayout);
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.public_tip_20)));
    }
}
