/*
 * Runs on the UI thread after the command for an audio message reports failure. It sets the
 * record's badge count to ChatActivity.TYPE_SENT and refreshes the adapter so the row redraws.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.entity.MessageRecord;

final class EntityStatusUpdateTask implements TaskHandler {

	final ResourceRenamedCommandListener listener;
	final MessageRecord record;
	
	EntityStatusUpdateTask(ResourceRenamedCommandListener listener, MessageRecord record) {
		this.listener = listener;
		this.record = record;
	}
	
	@Override
	public final void handle() {
		record.setBadgeCount(ChatActivity.TYPE_SENT);
		listener.activity.chatAdapter.notifyDataSetChanged();
	}
}
