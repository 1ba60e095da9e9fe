/*
 * On the UI thread, refreshes the chat adapter, attaches it to the list again, and scrolls to the
 * end by selecting the position equal to the message count.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class RefreshListTask2 implements TaskHandler {

	final ChatActivity activity;
	
	RefreshListTask2(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handle() {
		activity.chatAdapter.notifyDataSetChanged();
        activity.messageListView.setAdapter(activity.chatAdapter);
        activity.messageListView.setSelection(activity.messageData.size());
	}
}
