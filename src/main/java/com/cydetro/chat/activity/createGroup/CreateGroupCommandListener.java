/*
 * Callback for a command that returns a ParamMap of items for ContactGroupNotificationFragment. On
 * success it stores the map in owner.items and posts CreateGroupRefreshTask to push it into the
 * adapter. On failure it posts CreateGroupEmptyTask.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.data.ParamMap;

final class CreateGroupCommandListener implements CommandCallback {
	
	final ContactGroupNotificationFragment owner;
	
	CreateGroupCommandListener(ContactGroupNotificationFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onCommandResult(CommandResult result) {
		switch (result.getCode()) {
		case CommandResultType.SUCCESS:
			// The map is stored before the task is posted, so the refresh task reads the new items
			// when it runs.
			this.owner.items = (ParamMap) result.getValue();
			TalentApplication.post(new CreateGroupRefreshTask(this));
			break;
		case CommandResultType.FAILURE:
			TalentApplication.post(new CreateGroupEmptyTask(this));
			break;
		}
	}

}
