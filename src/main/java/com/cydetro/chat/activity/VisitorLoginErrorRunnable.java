/*
 * Failure step of the avatar command: tells the visitor login activity to show its default avatar.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class VisitorLoginErrorRunnable implements TaskHandler {
	final VisitorLoginCommandListener listener;

	VisitorLoginErrorRunnable(
			VisitorLoginCommandListener listener) {
		this.listener = listener;
	}

	@Override
	public final void handle() {
		this.listener.activity.showDefaultAvatar();
	}
}
