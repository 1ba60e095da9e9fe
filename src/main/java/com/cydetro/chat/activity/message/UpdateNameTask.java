/*
 * Applies a rename to the group chat list on the main thread.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.entity.MessageRecord;
import com.bradavia.commandcenter.CommandResult;

final class UpdateNameTask implements TaskHandler {
	final CommandResult result;

	final UpdateNameResultHandler parent;

	UpdateNameTask(final UpdateNameResultHandler parent, final CommandResult result) {
		this.parent = parent;
		this.result = result;
	}

	@Override
	public final void handle() {
		// The new name is the command's first argument, not the result value. It becomes the extra
		// of the row for clientId, then the held entity is marked read and the list redrawn.
		final String alias = (String) result.getCommand().getArgs()[0];
		final MessageRecord m = parent.activity.messageData.get(parent.clientId);
		m.setExtra(alias);
		parent.entity.markAsRead();
		parent.activity.chatAdapter.notifyDataSetChanged();
	}
}
