/*
 * Receives the avatar command result for the visitor login screen and posts the matching view
 * update. Success shows the saved avatar from avatarPath; failure shows the default avatar.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import static com.bradavia.commandcenter.CommandResultType.FAILED;
import static com.bradavia.commandcenter.CommandResultType.SUCCESS;

final class VisitorLoginCommandListener implements CommandCallback {
	final VisitorLoginActivity activity;
	/**
	 * The file the avatar is read from on success.
	 */
	final String avatarPath;

	VisitorLoginCommandListener(VisitorLoginActivity visitorLoginActivity,
			String paramString) {
		this.activity = visitorLoginActivity;
		this.avatarPath = paramString;
	}

	@Override
	public final void onCommandResult(CommandResult commandResult) {
		switch (commandResult.getType()) {
		case SUCCESS:
			TalentApplication.post(new VisitorLoginAvatarRunnable(this));
			return;
		case FAILED:
			TalentApplication.post(new VisitorLoginErrorRunnable(this));
			return;
		// Any other result type changes nothing.
		default:
			return;
		}
	}
}
