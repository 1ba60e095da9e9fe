/*
 * Main-thread task posted by RefreshResultHandler that redraws the group chat list by notifying
 * its adapter.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class RefreshAdapterTask implements TaskHandler {
	final RefreshResultHandler parent;

	RefreshAdapterTask(final RefreshResultHandler parent) {
		this.parent = parent;
	}

	@Override
	public final void handle() {
		parent.activity.chatAdapter.notifyDataSetChanged();
	}
}
