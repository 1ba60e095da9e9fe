/*
 * Main-thread task for the block command's result category 1. It switches the chat layouts for a
 * followed user, hides loading and shows the profile_tip_5 toast. If the profile was opened from
 * NearByActivity, it also removes the blocked user from that screen's nearby people list.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.view.View;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.maintabs.NearByActivity;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;
import chat.log.TaskHandler;

final class PeopleProfileBlockSuccessTask implements TaskHandler {
    final PeopleProfileBlockResultListener owner;

    PeopleProfileBlockSuccessTask(PeopleProfileBlockResultListener owner) {
        this.owner = owner;
    }

    @Override
    public final void handle() {
        // For followed users, hides chatOnlyLayout and shows chatFollowLayout.
        if (this.owner.owner.activity.isFollowing) {
            this.owner.owner.activity.chatOnlyLayout.setVisibility(View.GONE);
            this.owner.owner.activity.chatFollowLayout.setVisibility(View.VISIBLE);
        }
        AppUtils.hideLoading(this.owner.owner.activity.rootLayout);
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.profile_tip_5)));
        // ActivityTracker finds the launching activity from this profile's intent, and the null
        // and instanceof checks skip the removal for any other or unknown origin.
        Activity from = ActivityTracker.getInstance().getActivityFromIntent(this.owner.owner.activity.getIntent());
        if (from != null && (from instanceof NearByActivity)) {
            ((NearByActivity) from).getNearbyPeopleFragment().removeUser(this.owner.owner.activity.userId);
        }
    }
}
