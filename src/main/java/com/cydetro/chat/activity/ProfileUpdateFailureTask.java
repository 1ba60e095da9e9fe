/*
 * UI-thread task run when the updateProfile command fails; it hides the loading overlay that the
 * save action showed and shows an error toast.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class ProfileUpdateFailureTask implements TaskHandler {

    final ProfileUpdateResultListener parent;

    ProfileUpdateFailureTask(final ProfileUpdateResultListener parent) {
        this.parent = parent;
    }

    @Override
    public final void handle() {
        AppUtils.hideLoading(parent.parent.task.activity.rootLayout);
        final ToastInfo toast = new ToastInfo(R.string.profile_tip_8);
        ToastManager.getInstance().show(toast);
    }
}
