/*
 * Runs on the UI thread after an image message's command fails. It sets the record's badge count
 * to ChatActivity.TYPE_SENT and redraws the list.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.entity.MessageRecord;

final class NameUpdateTask implements TaskHandler {

	final NameUpdateCommandListener listener;
	final MessageRecord record;
	
	NameUpdateTask(NameUpdateCommandListener listener, MessageRecord record) {
		this.listener = listener;
		this.record = record;
	}
	
	@Override
	public final void handle() {
		record.setBadgeCount(ChatActivity.TYPE_SENT);
		listener.activity.chatAdapter.notifyDataSetChanged();
	}


}
