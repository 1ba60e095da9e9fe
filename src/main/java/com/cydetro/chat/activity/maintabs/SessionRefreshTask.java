/*
 * Main-thread task that notifies HiSessionListActivity's sessionAdapter so the session list
 * redraws.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class SessionRefreshTask implements TaskHandler {
    final HiSessionListActivity activity;

    SessionRefreshTask(HiSessionListActivity activity) {
        this.activity = activity;
    }

    @Override public final void handle() {
        activity.sessionAdapter.notifyDataSetChanged();
    }
}
