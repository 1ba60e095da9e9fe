/*
 * Main-thread task posted by QuitResultHandler; it calls refreshMessages on the group chat
 * activity.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class RefreshQuitTask implements TaskHandler {
	final QuitResultHandler parent;

	RefreshQuitTask(final QuitResultHandler parent) {
		this.parent = parent;
	}

	@Override
	public final void handle() {
		parent.activity.refreshMessages();
	}
}
