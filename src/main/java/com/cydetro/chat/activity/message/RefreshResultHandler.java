/*
 * Command callback for GroupChatActivity: entry 1 of the mapped result posts RefreshAdapterTask so
 * the list redraw happens on the main thread; any other entry is ignored.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class RefreshResultHandler implements CommandCallback {
	final GroupChatActivity activity;

	RefreshResultHandler(final GroupChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCommandResult(final CommandResult result) {
		switch (CommandTypeTables.commandTypeOrdinals[result.getCode() - 1]) {
		case 1:
			TalentApplication.postToMainThread(new RefreshAdapterTask(this));
			break;
		}
	}
}
