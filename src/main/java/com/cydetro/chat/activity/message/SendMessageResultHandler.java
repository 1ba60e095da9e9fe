/*
 * Result callback for the location message sent by ChatInputListener.onCancel, which finds the row
 * by the message's id.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.model.LocationMessage;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class SendMessageResultHandler implements CommandCallback {
	final ChatInputListener parent;

	final LocationMessage message;

	SendMessageResultHandler(final ChatInputListener parent, final LocationMessage message) {
		this.parent = parent;
		this.message = message;
	}

	@Override
	public final void onCommandResult(final CommandResult result) {
		// Only entry 2 is handled: the record stored under the message id goes to SendSuccessTask,
		// and if no record is stored under that id nothing happens.
		switch (CommandTypeTables.commandTypeOrdinals[result.getCode() - 1]) {
		case 2: {
			final MessageRecord record = parent.chatActivity.messageData.get(message.getId());
			if (record != null) {
				TalentApplication.postToMainThread(new SendSuccessTask(this, record));
			}
		}
			break;
		}
	}
}
