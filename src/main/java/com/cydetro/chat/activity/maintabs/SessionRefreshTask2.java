/*
 * Main-thread task that notifies HiSessionListActivity's sessionAdapter so the session list
 * redraws.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class SessionRefreshTask2 implements TaskHandler {
    final HiSessionListActivity activity;

    SessionRefreshTask2(HiSessionListActivity activity) {
        this.activity = activity;
    }

    @Override public final void handle() {
        activity.sessionAdapter.notifyDataSetChanged();
    }
}
