/*
 * Callback for a group-icon avatar download started by the notification adapter. On success it
 * takes the resource id from the command's first argument and posts a main-thread task that
 * refreshes the adapter. Other result codes are dropped, and the row keeps its placeholder.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class ContactGroupNotificationAvatarListener
		implements CommandCallback {
	final ContactGroupNotificationAdapter adapter;

	ContactGroupNotificationAvatarListener(
			ContactGroupNotificationAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onCommandResult(CommandResult commandResult) {
		if (commandResult.getCode() == CommandResultType.SUCCESS) {
			String str = (String) commandResult.getCommand().getArgs()[0];
			TalentApplication.runOnMainThread(new ContactGroupNotificationAvatarTask(this, str));
		}
	}
}
