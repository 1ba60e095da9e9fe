/*
 * Runs on each scroll state change of the liked list. It pauses or resumes the image requests
 * tagged with the activity, then asks ScrollImageLoader to load avatars for the visible rows. It
 * uses the window that ScrollPositionListener recorded.
 */
package com.cydetro.chat.activity;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.util.ScrollImageLoader;
import com.cydetro.chat.view.OnScrollStateChangeListener;

class ScrollStateListener implements OnScrollStateChangeListener {

    final MomentLikedUserActivity activity;

    ScrollStateListener(MomentLikedUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(int state) {
        // State 0 takes the resumeTag call. Any other state takes the pauseTag call.
        if (state == 0) {
            Picasso.with(activity).resumeTag(activity);
        } else {
            Picasso.with(activity).pauseTag(activity);
        }

        // This is the number of rows on screen, so retryCount 10 and pendingCount 4 give 6.
        int scrollItemCount = activity.retryCount - activity.pendingCount;
        ScrollImageLoader.loadVisibleImagesDelayed(
                state,
                scrollItemCount,
                activity.likeListView,
                activity.avatarIds);
    }
}
