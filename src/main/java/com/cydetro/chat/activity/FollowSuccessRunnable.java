/*
 * Runs on the UI thread after a successful follow: it swaps the follow area for the chat-only
 * area, clears the loading indicator and shows the public_tip_8 toast.
 */
package com.cydetro.chat.activity;

import android.view.View;

import chat.log.TaskHandler;
import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class FollowSuccessRunnable implements TaskHandler
{
    final FollowResultCallback owner;

    FollowSuccessRunnable(FollowResultCallback o)
    {
        owner = o;
    }

    @Override
    public final void handle()
    {
        // chatOnlyLayout and chatFollowLayout are toggled as a pair, and UnfollowSuccessRunnable
        // reverses them.
        owner.owner.activity.chatOnlyLayout.setVisibility(View.VISIBLE);
        owner.owner.activity.chatFollowLayout.setVisibility(View.GONE);
        AppUtils.hideLoading(owner.owner.activity.rootLayout);
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.public_tip_8)));
    }
}
