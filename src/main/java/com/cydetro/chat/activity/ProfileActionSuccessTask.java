/*
 * Completes a successful profile action by hiding the loading overlay on the activity's rootLayout
 * and then showing the public_tip_9 toast through the shared ToastManager instance.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class ProfileActionSuccessTask implements TaskHandler {
    final ProfileActionResultListener parent;

    ProfileActionSuccessTask(ProfileActionResultListener profileActionResultListener) {
        this.parent = profileActionResultListener;
    }

    @Override
    public final void handle() {
        AppUtils.hideLoading(this.parent.activity.rootLayout);
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.public_tip_9)));
    }
}
