/*
 * Runs on the UI thread after a failed unfollow command: it clears the loading indicator on the
 * profile's root layout, then shows the profile_tip_14 toast.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class UnfollowErrorRunnable implements TaskHandler
{
    final UnfollowResultCallback owner;

    UnfollowErrorRunnable(UnfollowResultCallback c)
    {
        owner = c;
    }

    @Override
    public final void handle()
    {
        AppUtils.hideLoading(owner.owner.activity.rootLayout);
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.profile_tip_14)));
    }
}
