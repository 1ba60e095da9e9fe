/*
 * Task posted by ChatGroupReceiver that sets the activity's loaded flag, adds the group with
 * addSessionItem mode 1, then tells the session adapter to redraw the list.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.model.ChatSession;

import chat.log.TaskHandler;

final class ChatGroupRefreshCallback implements TaskHandler {
    final ChatGroupReceiver parent;
    final ChatSession chatGroup;

    ChatGroupRefreshCallback(ChatGroupReceiver chatGroupReceiver, ChatSession chatSession) {
        this.parent = chatGroupReceiver;
        this.chatGroup = chatSession;
    }

    @Override
    public final void handle() {
        parent.activity.loaded = true;
    	SessionListActivity.addSessionItem(parent.activity, chatGroup, 1);
        parent.activity.sessionAdapter.notifyDataSetChanged();
    }
}
