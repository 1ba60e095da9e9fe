/*
 * Main-thread step of a failed avatar download, which falls back to the default avatar on the
 * email screen.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class AvatarDownloadFailureHandler implements TaskHandler {
	final AvatarDownloadCallback parent;
	AvatarDownloadFailureHandler(
			final AvatarDownloadCallback parent) {
		this.parent = parent;
	}
	@Override
	public final void handle() {
		this.parent.activity.showDefaultAvatar();
	}
}
