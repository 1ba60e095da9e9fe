/*
 * UI-thread task run when the photo upload fails; it hides the loading overlay and shows the same
 * error toast as a failed profile update.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class ProfileUploadFailureTask implements TaskHandler {

    final ProfileUploadResultListener parent;

    ProfileUploadFailureTask(final ProfileUploadResultListener parent) {
        this.parent = parent;
    }

    @Override
    public final void handle() {
        AppUtils.hideLoading(parent.task.activity.rootLayout);
        final ToastInfo toast = new ToastInfo(R.string.profile_tip_8);
        ToastManager.getInstance().show(toast);
    }
}
