/*
 * Runs on the UI thread after a successful unfollow: it shows the follow area again in place of
 * the chat-only area, clears the loading indicator and shows the profile_tip_6 toast.
 */
package com.cydetro.chat.activity;

import android.view.View;

import chat.log.TaskHandler;
import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class UnfollowSuccessRunnable implements TaskHandler
{
    final UnfollowResultCallback owner;

    UnfollowSuccessRunnable(UnfollowResultCallback o)
    {
        owner = o;
    }

    @Override
    public final void handle()
    {
        // Reverses the layout swap made by FollowSuccessRunnable.
        owner.owner.activity.chatOnlyLayout.setVisibility(View.GONE);
        owner.owner.activity.chatFollowLayout.setVisibility(View.VISIBLE);
        AppUtils.hideLoading(owner.owner.activity.rootLayout);
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.profile_tip_6)));
    }
}
