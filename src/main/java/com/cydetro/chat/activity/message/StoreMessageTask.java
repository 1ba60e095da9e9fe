/*
 * Main-thread step posted by ChatInputListener.onCancel. It puts the record into messageData under
 * the location message's id, which SendMessageResultHandler uses to find it, then refreshes the
 * message list.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.model.LocationMessage;

final class StoreMessageTask implements TaskHandler {
	final ChatInputListener parent;

	final LocationMessage message;

	final MessageRecord entity;

	StoreMessageTask(final ChatInputListener parent, final LocationMessage message, final MessageRecord entity) {
		this.parent = parent;
		this.message = message;
		this.entity = entity;
	}

	@Override
	public final void handle() {
		parent.chatActivity.messageData.put(message.getId(), entity);
		parent.chatActivity.refreshMessages();
	}
}
