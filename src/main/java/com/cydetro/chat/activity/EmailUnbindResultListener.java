/*
 * Callback for the emailUnbind command. It keeps the click listener that issued the command and
 * reposts each result to the UI thread as an EmailUnbindResultHandler.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class EmailUnbindResultListener implements CommandCallback {

	final ChangeEmailUnbindClickListener owner;

	EmailUnbindResultListener(ChangeEmailUnbindClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onCommandResult(final CommandResult result) {
		TalentApplication.runOnUiThread(new EmailUnbindResultHandler(this, result));
	}
}
