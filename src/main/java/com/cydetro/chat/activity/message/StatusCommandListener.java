/*
 * Handles the command result for a sticker message. On failure, it finds the record by the
 * sticker's id and, if the record is still present, updates it on the UI thread through
 * StatusUpdateTask.
 */
package com.cydetro.chat.activity.message;

import static com.bradavia.commandcenter.CommandResultType.*;

import chat.application.TalentApplication;

import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.model.StickerMessage;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class StatusCommandListener implements CommandCallback {

	final ChatActivity activity;
	final StickerMessage sticker;
	
	StatusCommandListener(ChatActivity activity, StickerMessage sticker) {
		this.activity = activity;
		this.sticker = sticker;
	}
	
	@Override
	public final void onCommandResult(CommandResult result) {
		// Codes other than FAILURE leave the record as it is.
		switch(result.getCode()) {
			case FAILURE:
				MessageRecord record = activity.messageData.get(sticker.getId());
				if(record != null) {
					TalentApplication.runOnUiThread(new StatusUpdateTask(this, record));
				}
				break;
		}
	}
}
