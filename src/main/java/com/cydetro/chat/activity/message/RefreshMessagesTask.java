/*
 * Main-thread task that notifies the chatAdapter of a BaseMessageActivity, redrawing its message
 * list.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class RefreshMessagesTask implements TaskHandler {
	final BaseMessageActivity activity;

	RefreshMessagesTask(final BaseMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handle() {
		activity.chatAdapter.notifyDataSetChanged();
	}
}
