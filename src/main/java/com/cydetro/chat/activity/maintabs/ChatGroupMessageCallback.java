/*
 * Task posted by ChatGroupMessageReceiver that adds the received group with addSessionItem mode 3
 * and redraws the session adapter.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.model.ChatSession;

import chat.log.TaskHandler;

final class ChatGroupMessageCallback implements TaskHandler {
    final ChatGroupMessageReceiver parent;
    final ChatSession chatGroup;

    ChatGroupMessageCallback(ChatGroupMessageReceiver chatGroupMessageReceiver, ChatSession chatSession) {
        this.parent = chatGroupMessageReceiver;
        this.chatGroup = chatSession;
    }

    @Override
    public final void handle() {
        // Setting loaded makes SessionListLayoutListener schedule a visible-image load on the next
        // layout pass.
        parent.activity.loaded = true;
    	SessionListActivity.addSessionItem(parent.activity, chatGroup, 3);
        parent.activity.sessionAdapter.notifyDataSetChanged();
    }
}
