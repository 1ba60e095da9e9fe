/*
 * Scroll listener for the session list. Every scroll stores the first and last visible positions
 * in the activity's pendingSayHiCount and pendingNoticeCount fields. Each scroll-state change
 * pauses or resumes the Picasso requests tagged with the activity context, then asks
 * ScrollImageLoader for a delayed image load.
 */
package com.cydetro.chat.activity.maintabs;

import android.content.Context;
import android.widget.AbsListView;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.util.ScrollImageLoader;

final class SessionListScrollListener implements AbsListView.OnScrollListener {
    final SessionListActivity activity;

    SessionListScrollListener(SessionListActivity sessionListActivity) {
        this.activity = sessionListActivity;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.pendingSayHiCount = activity.messagesListView.getFirstVisiblePosition();
        activity.pendingNoticeCount = activity.messagesListView.getLastVisiblePosition();
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // 0 is SCROLL_STATE_IDLE: idle calls resumeTag, while flinging or touch-scrolling calls pauseTag.
        if (scrollState == 0) {
            Picasso.with(activity.context).resumeTag(activity.context);
        } else {
            Picasso.with(activity.context).pauseTag(activity.context);
        }
        Context context = activity.context;
        // The span passed is the last minus the first visible position from the latest onScroll;
        // for example, first 2 and last 8 give 6.
        ScrollImageLoader.loadVisibleImagesDelayed(scrollState, activity.pendingNoticeCount - activity.pendingSayHiCount, activity.messagesListView, activity.hiddenViewIds);
    }
}
