package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

/**
 * Main-thread task that rebuilds the moment list through updateMomentList.
 */
final class HotMomentsRefreshTask4 implements TaskHandler {
    final HotMomentsActivity hotMomentsActivity;

    HotMomentsRefreshTask4(HotMomentsActivity activity) {
        this.hotMomentsActivity = activity;
    }

    @Override public final void handle() {
        this.hotMomentsActivity.updateMomentList();
    }
}
