/*
 * Callback for the contact-group query started by ProfileDetailsBuilder: only a success result
 * schedules GroupsUpdateTask on the main thread with the result, and errors are dropped.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class GroupsCommandListener implements CommandCallback {
	final ProfileDetailsBuilder detailsBuilder;

	GroupsCommandListener(ProfileDetailsBuilder builder) {
		this.detailsBuilder = builder;
	}

	@Override
	public final void onCommandResult(CommandResult result) {
		switch(ProfileResultCodeMap.commandCodeMap[result.getCode() - 1]) {
			case 1:
				TalentApplication.runTaskOnMain(new GroupsUpdateTask(this, result));
				return;
			default:
		}
	}
}
