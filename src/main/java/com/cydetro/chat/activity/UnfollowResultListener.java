/*
 * Callback for the unfollow command from UnfollowRunnable: success clears the activity's following
 * flag and schedules the success UI, error schedules the error message, and other codes are
 * ignored.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class UnfollowResultListener implements CommandCallback {
	final UnfollowRunnable parent;

	UnfollowResultListener(UnfollowRunnable runnable) {
		this.parent = runnable;
	}

	@Override
	public final void onCommandResult(CommandResult result) {
		switch(ProfileResultCodeMap.commandCodeMap[result.getCode() - 1]) {
			case 1:
				// The flag changes on the callback thread, before the main-thread task runs.
				this.parent.outer.following = false;
				TalentApplication.runTaskOnMain(new UnfollowSuccessTask(this));
				return;
			case 2:
				TalentApplication.runTaskOnMain(new UnfollowErrorTask(this));
			default:
		}
	}
}
