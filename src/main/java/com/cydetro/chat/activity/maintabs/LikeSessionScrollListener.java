/*
 * Acts as the list's scroll listener. It ignores scroll movement and acts only when scrolling
 * comes to rest: if the activity's canLoadMore allows it, it calls loadMoreLikeNotices.
 */
package com.cydetro.chat.activity.maintabs;

import android.widget.AbsListView;

/**
 * Loads the next page of like notices when scrolling stops at the last row.
 */
final class LikeSessionScrollListener implements AbsListView.OnScrollListener {
    final LikeSessionListActivity activity;

    LikeSessionScrollListener(LikeSessionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Testing only for SCROLL_STATE_IDLE gives one load check per stop instead of one on every
        // onScroll frame.
        if (scrollState == SCROLL_STATE_IDLE && LikeSessionListActivity.canLoadMore(activity)) {
            LikeSessionListActivity.loadMoreLikeNotices(activity);
        }
    }
}
