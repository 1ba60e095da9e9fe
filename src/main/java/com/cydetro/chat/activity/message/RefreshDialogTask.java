/*
 * Main-thread task posted by ConfirmDialogListener that redraws the list so the FLAG_SENDING badge
 * appears.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class RefreshDialogTask implements TaskHandler {
	final ConfirmDialogListener parent;

	RefreshDialogTask(final ConfirmDialogListener parent) {
		this.parent = parent;
	}

	@Override
	public final void handle() {
		parent.activity.chatAdapter.notifyDataSetChanged();
	}
}
