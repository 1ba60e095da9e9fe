/*
 * Main-thread task that clears the moment adapter's playing item with resetPlayingItem(false) and
 * then notifies the adapter, so the list redraws after the reset.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class HotMomentsRefreshTask3 implements TaskHandler {
    final HotMomentsActivity hotMomentsActivity;

    HotMomentsRefreshTask3(HotMomentsActivity activity) {
        this.hotMomentsActivity = activity;
    }

    @Override public final void handle() {
        this.hotMomentsActivity.momentAdapter.resetPlayingItem(false);
        this.hotMomentsActivity.momentAdapter.notifyDataSetChanged();
    }
}
