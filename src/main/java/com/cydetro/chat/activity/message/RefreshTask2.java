/*
 * Main-thread task that tells the group chat adapter its data changed, redrawing the list.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class RefreshTask2 implements TaskHandler {
	final GroupChatActivity activity;

	RefreshTask2(final GroupChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handle() {
		activity.chatAdapter.notifyDataSetChanged();
	}

}
