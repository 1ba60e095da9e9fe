/*
 * Handles the command result for a text message. On failure, it looks up the message's record by
 * id and, if the record is still present, updates it on the UI thread through
 * MessageStatusUpdateTask.
 */
package com.cydetro.chat.activity.message;

import static com.bradavia.commandcenter.CommandResultType.*;

import chat.application.TalentApplication;

import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.model.TextMessage;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class MessageStatusCommandListener implements CommandCallback {

	final ChatActivity activity;
	final TextMessage message;
	
	MessageStatusCommandListener(ChatActivity activity, TextMessage message) {
		this.activity = activity;
		this.message = message;
	}
	
	@Override
	public final void onCommandResult(CommandResult result) {
		// Only FAILURE is handled. Success and other codes leave the record unchanged.
		switch(result.getCode()) {
			case FAILURE:
				MessageRecord record = activity.messageData.get(message.getId());
				// A record no longer in messageData is skipped.
				if(record != null) {
					TalentApplication.runOnUiThread(new MessageStatusUpdateTask(this, record));
				}
				break;
		}
	}
}
