package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

/**
 * Redraws the like list on the UI thread; the rows are already in likeList.
 */
final class LikeNoticeRefreshNotifier implements TaskHandler {
    final LikeSessionListActivity activity;

    LikeNoticeRefreshNotifier(LikeSessionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle() {
        activity.likeAdapter.notifyDataSetChanged();
    }
}
