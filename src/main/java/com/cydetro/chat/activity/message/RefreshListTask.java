/*
 * Runs on the UI thread after an audio resource is renamed. It notifies the adapter, sets it on
 * the list again, and scrolls to the last message.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class RefreshListTask implements TaskHandler {

	final ResourceRenamedListener listener;
	
	RefreshListTask(ResourceRenamedListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void handle() {
		listener.activity.chatAdapter.notifyDataSetChanged();
        listener.activity.messageListView.setAdapter(listener.activity.chatAdapter);
        listener.activity.messageListView.setSelection(listener.activity.messageData.size());
        
	}
}
