/*
 * Main-thread task posted by HotMomentsCommandHandler that notifies the activity's hotTagsAdapter
 * so its views redraw.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class HotMomentsRefreshTask implements TaskHandler {
    final HotMomentsCommandHandler handler;

    HotMomentsRefreshTask(HotMomentsCommandHandler handler) {
        this.handler = handler;
    }

    @Override public final void handle() {
        this.handler.hotMomentsActivity.hotTagsAdapter.notifyDataSetChanged();
    }
}
