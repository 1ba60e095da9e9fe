/*
 * Checks a command result and, only on a failure whose error code is 333, posts a
 * ResetDownloadTask that clears the download view of the callback's sticker.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;
import chat.log.TaskHandler;

import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.exception.FrameworkException;

final class MessageSendResultTask implements TaskHandler {

	final MessageSendCallback callback;

	final CommandResult result;

	MessageSendResultTask(MessageSendCallback callback, CommandResult result) {
		this.callback = callback;

		this.result = result;
	}

	@Override
	public final void handle() {

		int code = result.getCode();

		// Success and any other code leave the view as it is.
		switch (code) {

		case CommandResultType.FAILURE:
			// The failure path expects the result to carry an error.
			FrameworkException error = result.getError();

			if (error.getErrorCode() == 333) {
				TalentApplication.post(new ResetDownloadTask(this));
			}

			break;
		}

	}

}
