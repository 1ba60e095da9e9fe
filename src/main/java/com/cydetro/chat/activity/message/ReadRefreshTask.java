/*
 * Main-thread step that sets the record's badge to TYPE_READ and redraws the list. The record is
 * the object taken from messageData, so the adapter shows the change.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.entity.MessageRecord;

final class ReadRefreshTask implements TaskHandler {
	final ReadEventListener parent;

	final MessageRecord entity;

	ReadRefreshTask(final ReadEventListener parent, final MessageRecord entity) {
		this.parent = parent;
		this.entity = entity;
	}

	@Override
	public final void handle() {
		entity.setBadgeCount(ChatActivity.TYPE_READ);
		parent.activity.chatAdapter.notifyDataSetChanged();
	}
}
