package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

/**
 * Posts the result of the e-mail registration command as a task.
 */
final class RegisteEmailResultHandler implements CommandCallback {

	final RegisteEmailActivity owner;

	RegisteEmailResultHandler(final RegisteEmailActivity owner) {
		this.owner = owner;
	}

	/**
	 * This always posts, whatever the code. RegisteEmailTask decides what to do with the result.
	 */
	@Override
	public void onCommandResult(CommandResult info) {
		TalentApplication.post(new RegisteEmailTask(this, info));
	}
}
