/*
 * Does the same as ProfileTipShower, for GroupProfileResultHandler. It removes the loading
 * indicator from rootLayout and shows the profile_tip_13 toast when loading the group failed with
 * error 1041.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;
import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class ProfileTipTask implements TaskHandler {

    final GroupProfileResultHandler owner;
    
    ProfileTipTask(GroupProfileResultHandler groupProfileResultHandler) {
        this.owner = groupProfileResultHandler;
    }
    
    @Override
    public final void handle() {
        AppUtils.hideLoading(this.owner.activity.rootLayout);
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.profile_tip_13)));
    }
}
