/*
 * Keeps an activity and the StickerInfo a command concerns, and on any result posts a
 * MessageSendResultTask, through which ResetDownloadTask later reaches that sticker's download
 * view.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.cydetro.chat.model.StickerInfo;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class MessageSendCallback implements CommandCallback {

	final BaseMessageActivity activity;

	final StickerInfo message;

	MessageSendCallback(BaseMessageActivity activity, StickerInfo message) {
		this.activity = activity;

		this.message = message;
	}

	@Override
	public final void onCommandResult(CommandResult result) {
		TalentApplication.post(new MessageSendResultTask(this, result));
	}

}
