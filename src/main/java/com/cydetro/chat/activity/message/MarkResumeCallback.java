/*
 * Callback for a mark-resume command that only logs a failure, adding the result's error to the
 * message under ChatActivity's tag.
 */
package com.cydetro.chat.activity.message;

import chat.log.Logger;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class MarkResumeCallback implements CommandCallback {

	final ChatActivity activity;

	MarkResumeCallback(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCommandResult(CommandResult result) {
		int code = result.getCode();

		// Success and any other result code fall through the switch with no action.
		switch (code) {

		case CommandResultType.FAILURE:
			Logger.error(ChatActivity.TAG, "mark resume messsges failed " + result.getError());
			break;

		}
	}

}
