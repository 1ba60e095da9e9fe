/*
 * Handles the command result for an image message. On failure, it finds the image's record by id
 * and, if the record is still present, updates it on the UI thread through ResultUpdateTask.
 */
package com.cydetro.chat.activity.message;

import static com.bradavia.commandcenter.CommandResultType.*;

import chat.application.TalentApplication;

import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.model.ImageMessage;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class ResultCommandListener implements CommandCallback {

	final ChatActivity activity;
	final ImageMessage image;
	
	ResultCommandListener(ChatActivity activity, ImageMessage image) {
		this.activity = activity;
		this.image = image;
	}
	
	@Override
	public final void onCommandResult(CommandResult result) {
		// Only FAILURE is acted on. Other result codes are ignored.
		switch(result.getCode()) {
			case FAILURE:
				MessageRecord record = activity.messageData.get(image.getId());
				if(record != null) {
					TalentApplication.runOnUiThread(new ResultUpdateTask(this, record));
				}
				break;
		}
	}
}
