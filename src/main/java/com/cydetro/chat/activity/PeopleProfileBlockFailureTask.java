/*
 * Main-thread task for the block command's result category 2: it hides the loading indicator on
 * the profile's rootLayout and shows the profile_tip_16 toast, reaching the activity through
 * owner.owner.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import chat.log.TaskHandler;

final class PeopleProfileBlockFailureTask implements TaskHandler {
    final PeopleProfileBlockResultListener owner;

    PeopleProfileBlockFailureTask(PeopleProfileBlockResultListener owner) {
        this.owner = owner;
    }

    @Override
    public final void handle() {
        AppUtils.hideLoading(this.owner.owner.activity.rootLayout);
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.profile_tip_16)));
    }
}
