package com.cydetro.chat.activity;

import com.d.a.ag;
import com.cydetro.chat.util.ScrollImageLoader;
import com.cydetro.chat.view.OnScrollStateChangeListener;

/**
 * Reacts to scroll state changes and loads the avatars of visible rows.
 */
class ScrollStateListener implements OnScrollStateChangeListener {

    final MomentLikedUserActivity activity;

    ScrollStateListener(MomentLikedUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(int state) {
        // State 0 takes the b call. Any other state takes the a call.
        if (state == 0) {
            ag.a(activity).b(activity);
        } else {
            ag.a(activity).a((Object) activity);
        }

        // End minus start of the visible range, e.g. 8 - 3 = 5 rows.
        int scrollItemCount = activity.retryCount - activity.pendingCount;
        ScrollImageLoader.loadVisibleImagesDelayed(
                state,
                scrollItemCount,
                activity.likeListView,
                activity.avatarIds);
    }
}
