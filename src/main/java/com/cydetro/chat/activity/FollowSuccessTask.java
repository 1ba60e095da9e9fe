/*
 * Runs after a follow succeeds. It removes the loading overlay, shows a confirmation toast, then
 * reloads the followings from the user manager into the liked-user adapter so the rows show the
 * new follow state.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.ToastInfo;
import com.cydetro.chat.util.ToastManager;

class FollowSuccessTask implements TaskHandler {

    final MomentLikedUserFollowListener parent;

    FollowSuccessTask(MomentLikedUserFollowListener parent) {
        this.parent = parent;
    }

    @Override
    public void handle() {
        AppUtils.hideLoading(parent.activity.likeListRootLayout);
        ToastManager.getInstance().show(new ToastInfo(R.string.public_tip_8));
        // The list is fetched again rather than patched, so the adapter's selected set always
        // matches the manager's list.
        parent.activity.userData = parent.activity.userManager.getFollowings();
        parent.activity.likedUserAdapter.setSelectedUsers(parent.activity.userData);
        parent.activity.likedUserAdapter.notifyDataSetChanged();
    }
}
