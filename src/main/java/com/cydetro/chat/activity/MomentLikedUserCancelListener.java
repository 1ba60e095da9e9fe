/*
 * Cancel action for the liked-users screen that finishes MomentLikedUserActivity without setting a
 * result.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.OnActionListener;

class MomentLikedUserCancelListener implements OnActionListener {

    final MomentLikedUserActivity activity;

    MomentLikedUserCancelListener(MomentLikedUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.finish();
    }
}
