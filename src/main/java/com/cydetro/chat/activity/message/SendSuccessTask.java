/*
 * Main-thread step for SendMessageResultHandler: it sets the record's badge to
 * ChatActivity.TYPE_FAILED and calls refreshMessages so the row shows that state.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.entity.MessageRecord;

final class SendSuccessTask implements TaskHandler {
	final SendMessageResultHandler parent;

	final MessageRecord record;

	SendSuccessTask(final SendMessageResultHandler parent, final MessageRecord record) {
		this.parent = parent;
		this.record = record;
	}

	@Override
	public final void handle() {
		record.setBadgeCount(ChatActivity.TYPE_FAILED);
		parent.parent.chatActivity.refreshMessages();
	}
}
