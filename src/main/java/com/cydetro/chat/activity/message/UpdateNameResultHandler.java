/*
 * Callback for a rename command in GroupChatActivity. It keeps the client id and record that
 * UpdateNameTask needs and, for entry 1 of the mapped result, posts that task with the result.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.cydetro.chat.entity.MessageRecord;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class UpdateNameResultHandler implements CommandCallback {
	final MessageRecord entity;

	final String clientId;

	final GroupChatActivity activity;

	UpdateNameResultHandler(final GroupChatActivity activity, final String clientId, final MessageRecord entity) {
		this.activity = activity;
		this.clientId = clientId;
		this.entity = entity;
	}

	@Override
	public final void onCommandResult(final CommandResult result) {
		// Any other entry is ignored, so the row keeps its old name.
		switch (CommandTypeTables.commandTypeOrdinals[result.getCode() - 1]) {
		case 1: {
			TalentApplication.postToMainThread(new UpdateNameTask(this, result));
		}
			break;
		}
	}
}
