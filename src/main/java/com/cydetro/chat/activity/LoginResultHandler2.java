/*
 * Callback for the registration command: on success it logs in with the credentials just
 * registered, and on failure it posts a tip.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.cydetro.chat.util.LoginRequest;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

/**
 * Handles the registration result: logs in on success, shows a tip on
 * failure.
 */
final class LoginResultHandler2 implements CommandCallback {

	final UploadResultCallback owner;

	LoginResultHandler2(final UploadResultCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onCommandResult(CommandResult info) {
		switch (info.getCode()) {
		case CommandResultType.SUCCESS:
			LoginCallbackHandler callback = new LoginCallbackHandler(this);
			LoginRequest request;

			// fromFacebook picks the login form: email and password for a normal sign-up, or the
			// facebook account otherwise.
			if (!owner.parent.activity.fromFacebook) {
				request = new LoginRequest(callback, owner.parent.activity.email,
						owner.parent.activity.password);
			} else {
				request = new LoginRequest(callback,
						owner.parent.activity.facebookAccount);
			}
			// The login result arrives later in LoginCallbackHandler, which opens the main tabs or
			// shows an error tip.
			request.execute();
			break;
		// Codes other than success and failure do nothing here, so the loading overlay stays up.
		case CommandResultType.FAILURE:
			TalentApplication
					.post(new ShowRegistTipTask(this, info));
			break;
		}
	}
}
