/*
 * Main-thread task posted by ChatGroupRequestHandler2 that notifies the activity's sessionAdapter
 * so the session list redraws.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class ChatGroupRefreshTask2 implements TaskHandler {
    final ChatGroupRequestHandler2 handler;

    ChatGroupRefreshTask2(ChatGroupRequestHandler2 handler) {
        this.handler = handler;
    }

    @Override public final void handle() {
        handler.activity.sessionAdapter.notifyDataSetChanged();
    }
}
