/*
 * Main-thread step for an email that has no stored login account, which shows the default avatar.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class EmailLookupNotFoundHandler implements TaskHandler {
	final EmailLookupTask parent;
	EmailLookupNotFoundHandler(final EmailLookupTask parent) {
		this.parent = parent;
	}
	@Override
	public final void handle() {
		this.parent.activity.showDefaultAvatar();
	}
}
