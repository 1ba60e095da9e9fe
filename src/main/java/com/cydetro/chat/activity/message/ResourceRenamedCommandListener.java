/*
 * Handles the command result for an audio message. On failure, it finds the record by the audio
 * message's id and, if the record is still present, updates it on the UI thread through
 * EntityStatusUpdateTask.
 */
package com.cydetro.chat.activity.message;

import static com.bradavia.commandcenter.CommandResultType.*;

import chat.application.TalentApplication;

import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.model.AudioMessage;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class ResourceRenamedCommandListener implements CommandCallback {

	final ChatActivity activity;
	final AudioMessage audio;
	
	ResourceRenamedCommandListener(ChatActivity activity, AudioMessage audio) {
		this.activity = activity;
		this.audio = audio;
	}
	
	@Override
	public final void onCommandResult(CommandResult result) {
		// Codes other than FAILURE leave the record unchanged.
		switch(result.getCode()) {
			case FAILURE:
				MessageRecord record = activity.messageData.get(audio.getId());
				if(record != null) {
					TalentApplication.runOnUiThread(new EntityStatusUpdateTask(this, record));
				}
				break;
		}
	}
}
