/*
 * Main-thread task for category 1 from PeopleProfilePublicResultListener: it hides loading on the
 * profile's rootLayout and shows the public_tip_9 toast, reaching the activity through
 * owner.owner.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import chat.log.TaskHandler;

final class PeopleProfilePublicSuccessTask implements TaskHandler {
    final PeopleProfilePublicResultListener owner;

    PeopleProfilePublicSuccessTask(PeopleProfilePublicResultListener owner) {
        this.owner = owner;
    }

    @Override
    public final void handle() {
        AppUtils.hideLoading(this.owner.owner.rootLayout);
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.public_tip_9)));
    }
}
