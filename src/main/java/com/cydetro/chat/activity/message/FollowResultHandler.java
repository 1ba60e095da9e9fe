/*
 * Receives the result of the follow command sent by FollowRunnable and posts its UI work to the
 * main thread.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.exception.FrameworkException;

final class FollowResultHandler implements CommandCallback {
	final FollowRunnable parent;

	FollowResultHandler(final FollowRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void onCommandResult(final CommandResult result) {
		// The one-based result code indexes commandTypeOrdinals (code 1 reads index 0). Entry 1
		// broadcasts a refresh, posts FollowSuccessTask and sends a follow message for userId,
		// logging any FrameworkException. Entry 2 posts FollowFailedTask with the error code.
		// Other entries are ignored.
		switch (CommandTypeTables.commandTypeOrdinals[result.getCode() - 1]) {
		case 1: {
			parent.activity.sendRefreshMessageBroadcaster();
			TalentApplication.postToMainThread(new FollowSuccessTask(this));
			try {
				ChatActivity.sendFollowMessage(parent.activity.userId);
			} catch (FrameworkException e) {
				e.printStackTrace();
			}
		}
			break;
		case 2: {
			final int code = result.getError().getCode();
			TalentApplication.postToMainThread(new FollowFailedTask(this, code));
		}
			break;
		}
	}
}
