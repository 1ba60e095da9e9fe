/*
 * Posted by GroupProfileCommandHandler for error 1041. It hides the loading indicator over the
 * profile screen and shows the profile_tip_13 toast, while the handler itself finishes the
 * activity.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;
import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class ProfileTipShower implements TaskHandler {

    final GroupProfileCommandHandler owner;
    
    ProfileTipShower(GroupProfileCommandHandler handler) {
        this.owner = handler;
    }
    
    @Override
    public final void handle() {
        AppUtils.hideLoading(this.owner.activity.rootLayout);
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.profile_tip_13)));
    }
}
