/*
 * Runs on the UI thread after a failed member removal. It hides the loading indicator shown over
 * memberLayout when the removal began and shows the public_tip_20 toast.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class RemoveMemberFailTask implements TaskHandler {

    private final RemoveMemberResultCallback callback;

    RemoveMemberFailTask(RemoveMemberResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void handle() {
        AppUtils.hideLoading(this.callback.listener.activity.memberLayout);
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.public_tip_20)));
    }
}
