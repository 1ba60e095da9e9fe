/*
 * Callback for GroupChatActivity's mark-resume command: only entry 2 is handled, by logging the
 * result's error under GroupChatActivity.TAG, and every other entry is ignored.
 */
package com.cydetro.chat.activity.message;

import chat.log.Logger;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class MarkResumeResultHandler implements CommandCallback {
	final GroupChatActivity activity;

	MarkResumeResultHandler(final GroupChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCommandResult(final CommandResult result) {
		switch (CommandTypeTables.commandTypeOrdinals[result.getCode() - 1]) {
		case 2:
			Logger.error(GroupChatActivity.TAG, "mark resume messsges failed " + result.getError());
			break;
		}
	}
}
