/*
 * Receives the visitor login outcome and posts one follow-up handler. Success moves to the main
 * tabs, and a failure picks a tip handler by error code.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.cydetro.chat.util.LoginListener;
import com.bradavia.commandcenter.CommandResult;

final class VisitorLoginResultCallback implements LoginListener {
	final VisitorLoginLoginRunnable runnable;

	VisitorLoginResultCallback(VisitorLoginLoginRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public final void onSuccess() {
		TalentApplication.post(new VisitorLoginSuccessRunnable(this));
	}

	@Override
	public final void onFailure(CommandResult commandResult) {
		// Codes 57, 123, 44444 and 45000 each get their own handler. Code 5196 leaves the switch
		// and reaches LoginTipOneAltHandler, and unlisted codes get PublicTipOneSecondHandler.
		switch (commandResult.getError().getCode()) {
		default:
			TalentApplication.post(new PublicTipOneSecondHandler(this));
			return;
		case 57:
			TalentApplication.post(new LoginTipOneHandler(this));
			return;
		case 123:
			TalentApplication.post(new PublicTipOneHandler(this));
			return;
		case 44444:
			TalentApplication.post(new LoginTipTenHandler(this));
			return;
		case 45000:
			TalentApplication.post(new PublicTipOneAltHandler(this));
			return;
		case 5196:
		}
		TalentApplication.post(new LoginTipOneAltHandler(this));
	}
}
