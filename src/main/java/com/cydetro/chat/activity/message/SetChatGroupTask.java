/*
 * Main-thread step that puts the group name, carried in the field named clientId, into the
 * activity's top bar title.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class SetChatGroupTask implements TaskHandler {
	final String clientId;

	final GroupChatMessageListener parent;

	SetChatGroupTask(final GroupChatMessageListener parent, final String clientId) {
		this.parent = parent;
		this.clientId = clientId;
	}

	@Override
	public final void handle() {
		parent.activity.topBar.setTitle(clientId);
	}
}
