/*
 * Main-thread task posted by ChatGroupRequestHandler that notifies the activity's sessionAdapter
 * so the session list redraws.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class ChatGroupRefreshTask implements TaskHandler {
    final ChatGroupRequestHandler handler;

    ChatGroupRefreshTask(ChatGroupRequestHandler handler) {
        this.handler = handler;
    }

    @Override public final void handle() {
        handler.activity.sessionAdapter.notifyDataSetChanged();
    }
}
