/*
 * Callback for the follow command built by FollowRunnable: it maps the result code through
 * ProfileResultCodeMap and, on success or error, hands the UI work to the main thread.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.exception.FrameworkException;

final class FollowResultListener implements CommandCallback {
	final FollowRunnable parent;

	FollowResultListener(FollowRunnable runnable) {
		this.parent = runnable;
	}

	@Override
	public final void onCommandResult(CommandResult result) {
		switch(ProfileResultCodeMap.commandCodeMap[result.getCode() - 1]) {
			case 1:
				// The flag is set on the callback thread, before the main-thread task has run.
				this.parent.outer.following = true;
				TalentApplication.runTaskOnMain(new FollowSuccessTask2(this));
				try {
					// A FrameworkException from adding the group session is only printed, so the
					// success UI still shows; case 1 then falls through to the default break.
					NearbyPeopleProfileActivity.addGroupSession(this.parent.outer.userId);
				} catch (FrameworkException e) {
					e.printStackTrace();
				}
			default:
				break;
			case 2:
				// The task receives only the numeric code, which it uses to choose the message.
				int errorCode = result.getError().getErrorCode();
				TalentApplication.runTaskOnMain(new FollowErrorTask2(this, errorCode));
		}
	}
}
