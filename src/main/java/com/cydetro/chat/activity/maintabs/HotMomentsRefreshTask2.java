package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

/**
 * Main-thread task that reloads the first page of the moment list.
 */
final class HotMomentsRefreshTask2 implements TaskHandler {
    final HotMomentsActivity hotMomentsActivity;

    HotMomentsRefreshTask2(HotMomentsActivity activity) {
        this.hotMomentsActivity = activity;
    }

    @Override public final void handle() {
        HotMomentsActivity.refreshFirstPage(this.hotMomentsActivity);
    }
}
