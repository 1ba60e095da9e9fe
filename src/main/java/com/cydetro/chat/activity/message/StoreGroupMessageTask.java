/*
 * Main-thread step for an audio message. It stores the record in messageData under the message id,
 * the key later lookups use, then calls refreshMessages so the new row appears.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.model.AudioMessage;

final class StoreGroupMessageTask implements TaskHandler {
	final GroupChatActivity activity;

	final AudioMessage message;

	final MessageRecord entity;

	StoreGroupMessageTask(final GroupChatActivity activity, final AudioMessage message, final MessageRecord entity) {
		this.activity = activity;
		this.message = message;
		this.entity = entity;
	}

	@Override
	public final void handle() {
		activity.messageData.put(message.getId(), entity);
		activity.refreshMessages();
	}
}
