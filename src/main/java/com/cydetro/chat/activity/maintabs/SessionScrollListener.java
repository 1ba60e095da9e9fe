/*
 * Scroll listener that asks HiSessionListActivity for more sessions when a drag begins. It ignores
 * per-frame scroll positions.
 */
package com.cydetro.chat.activity.maintabs;

import android.widget.AbsListView;

final class SessionScrollListener implements AbsListView.OnScrollListener {
    final HiSessionListActivity activity;

    SessionScrollListener(HiSessionListActivity activity) {
        this.activity = activity;
    }

    @Override public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 1 is SCROLL_STATE_TOUCH_SCROLL, so loading starts as the user starts dragging, not
        // when scrolling stops, and only if canLoadMore is true.
        if (scrollState == 1 && activity.canLoadMore()) {
            activity.loadMoreSessions();
        }
    }
}
