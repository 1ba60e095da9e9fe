/*
 * Command callback that posts GroupNotifyTask only on success, which refreshes the members adapter
 * and shows memberLayout. Failure and any other code leave the view unchanged.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class GroupCommandListener implements CommandCallback {

	final ContactGroupProfileActivity activity;
	
	GroupCommandListener(ContactGroupProfileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCommandResult(CommandResult result) {
		switch (result.getCode()) {
		case CommandResultType.SUCCESS:
			TalentApplication.post(new GroupNotifyTask(this));
			break;
		}
	}
	
}
