/*
 * Main-thread task posted by MarkReadClickListener after a non-failing dispatch. It notifies the
 * activity's sessionAdapter so the session list redraws.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class MarkReadRefreshTask implements TaskHandler {
    final MarkReadClickListener listener;

    MarkReadRefreshTask(MarkReadClickListener listener) {
        this.listener = listener;
    }

    @Override public final void handle() {
        listener.activity.sessionAdapter.notifyDataSetChanged();
    }
}
