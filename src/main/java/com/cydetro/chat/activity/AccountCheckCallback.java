/*
 * Receives the account check command result and posts it to the main thread, where
 * AccountCheckResultHandler updates the email screen.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class AccountCheckCallback implements CommandCallback {
		final ContinueWithEmailActivity activity;
		AccountCheckCallback(final ContinueWithEmailActivity activity) {
			this.activity = activity;
		}
	@Override
		public final void onCommandResult(final CommandResult result) {
			// The result is not inspected here, so success and failure both go to the handler.
			TalentApplication
					.runOnMainThread(new AccountCheckResultHandler(this,
							result));
		}
	}
