/*
 * Finishes a successful block. It updates the chat buttons, hides the loading overlay that the
 * click listener showed and shows a toast. When the list screen that opened this profile is a
 * NearByActivity, it also removes the blocked user from that list.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.view.View;

import chat.log.TaskHandler;
import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.maintabs.NearByActivity;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

final class BlockUserSuccessTask implements TaskHandler {
    final BlockUserResultListener parent;

    BlockUserSuccessTask(BlockUserResultListener blockUserResultListener) {
        this.parent = blockUserResultListener;
    }

    @Override
    public final void handle() {
        // For a followed user, chatOnlyLayout is hidden and chatFollowLayout is shown; an
        // unfollowed user's layouts stay as they are.
        if (this.parent.parent.activity.following) {
            this.parent.parent.activity.chatOnlyLayout.setVisibility(View.GONE);
            this.parent.parent.activity.chatFollowLayout.setVisibility(View.VISIBLE);
        }
        AppUtils.hideLoading(this.parent.parent.activity.rootLayout);
        ToastManager.getInstance().show(new ToastInfo(Integer.valueOf(R.string.profile_tip_5)));
        // The caller is looked up from this activity's intent, and only a NearByActivity caller
        // has userId removed from its nearby people fragment.
        Activity callerActivity = ActivityTracker.getInstance().getActivityFromIntent(this.parent.parent.activity.getIntent());
        if (callerActivity != null && (callerActivity instanceof NearByActivity)) {
            ((NearByActivity) callerActivity).getNearbyPeopleFragment().removeUser(this.parent.parent.activity.userId);
        }
    }
}
