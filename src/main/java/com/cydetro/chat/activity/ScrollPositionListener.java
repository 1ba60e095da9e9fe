/*
 * Records the visible window of the liked list on each scroll. pendingCount gets the first visible
 * index and retryCount the index just past the last one, so first 4 with 6 visible gives 4 and 10.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.OnScrollPositionListener;

class ScrollPositionListener implements OnScrollPositionListener {

    final MomentLikedUserActivity activity;

    ScrollPositionListener(MomentLikedUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(int firstVisibleItem, int visibleItemCount) {
        activity.pendingCount = firstVisibleItem;
        activity.retryCount = firstVisibleItem + visibleItemCount;
    }
}
