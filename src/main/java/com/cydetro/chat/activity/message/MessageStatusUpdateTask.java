/*
 * Runs on the UI thread after a text message's command fails. It sets the record's badge count to
 * ChatActivity.TYPE_SENT and notifies the adapter so the list redraws.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.entity.MessageRecord;

final class MessageStatusUpdateTask implements TaskHandler {

	final MessageStatusCommandListener listener;
	final MessageRecord record;
	
	MessageStatusUpdateTask(MessageStatusCommandListener listener, MessageRecord record) {
		this.listener = listener;
		this.record = record;
	}
	
	@Override
	public final void handle() {
		record.setBadgeCount(ChatActivity.TYPE_SENT);
		listener.activity.chatAdapter.notifyDataSetChanged();
	}
}
