/*
 * Main-thread task posted by SessionCommandResultHandler after a name change. It notifies the
 * activity's sessionAdapter so the list redraws.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class SessionUpdateRefreshTask implements TaskHandler {
    final SessionCommandResultHandler handler;

    SessionUpdateRefreshTask(SessionCommandResultHandler handler) {
        this.handler = handler;
    }

    @Override public final void handle() {
        handler.activity.sessionAdapter.notifyDataSetChanged();
    }
}
