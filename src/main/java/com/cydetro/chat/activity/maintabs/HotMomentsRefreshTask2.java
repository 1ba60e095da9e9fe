package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

/**
 * Main-thread task that rebuilds the moment list through updateMomentList.
 */
final class HotMomentsRefreshTask2 implements TaskHandler {
    final HotMomentsActivity hotMomentsActivity;

    HotMomentsRefreshTask2(HotMomentsActivity activity) {
        this.hotMomentsActivity = activity;
    }

    @Override public final void handle() {
        this.hotMomentsActivity.updateMomentList();
    }
}
