/*
 * Runs on the UI thread after a failed follow command: it clears the loading indicator on the
 * profile's root layout, then shows the profile_tip_15 toast.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class FollowErrorRunnable implements TaskHandler
{
    /**
     * Error code that FollowResultCallback takes from the failed command's error.
     */
    final int errorCode;
    final FollowResultCallback owner;

    FollowErrorRunnable(int code, FollowResultCallback o)
    {
        errorCode = code;
        owner = o;
    }

    @Override
    public final void handle()
    {
        // Reaches the profile screen through the callback and the FollowRunnable2 that created it.
        AppUtils.hideLoading(owner.owner.activity.rootLayout);
        if(errorCode == 1038)
            ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.profile_tip_15)));
        else
            ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.profile_tip_15)));
    }
}
