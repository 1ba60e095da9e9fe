/*
 * Receives a command result and, without inspecting it, wraps it together with this callback in a
 * ChatCommandTask handed to TalentApplication.post.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class ChatCommandCallback implements CommandCallback {

	final BaseMessageActivity activity;

	ChatCommandCallback(BaseMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCommandResult(CommandResult result) {
		TalentApplication.post(new ChatCommandTask(this, result));
	}

}
