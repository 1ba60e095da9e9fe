/*
 * Command callback for GroupChatActivity: entry 1 of the mapped result posts RefreshQuitTask to
 * reload the messages on the main thread, and other entries are dropped.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class QuitResultHandler implements CommandCallback {
	final GroupChatActivity activity;

	QuitResultHandler(final GroupChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCommandResult(final CommandResult result) {
		switch (CommandTypeTables.commandTypeOrdinals[result.getCode() - 1]) {
		case 1:
			TalentApplication.postToMainThread(new RefreshQuitTask(this));
			break;
		}
	}
}
