/*
 * Main-thread task posted by SessionDeleteListener that notifies the owner's sessionAdapter so the
 * list redraws after a deletion.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class SessionDeleteRefreshTask implements TaskHandler {
    final SessionDeleteListener listener;

    SessionDeleteRefreshTask(SessionDeleteListener listener) {
        this.listener = listener;
    }

    @Override public final void handle() {
        listener.menuHolder.owner.sessionAdapter.notifyDataSetChanged();
    }
}
