/*
 * Callback for a member list command. On success it stores the ParamMap as memberList and assigns
 * it to membersAdapter.members in the callback. It then posts GroupOwnerRefreshTask to notify the
 * adapter and refresh the action buttons.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.data.ParamMap;
import com.bradavia.exception.FrameworkException;

final class GroupOwnerListener implements CommandCallback {

	final ContactGroupProfileActivity activity;
	
	GroupOwnerListener(ContactGroupProfileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCommandResult(CommandResult result) {
		switch (result.getCode()) {
		case CommandResultType.SUCCESS:
			this.activity.memberList = (ParamMap) result.getValue();
			this.activity.membersAdapter.members = this.activity.memberList;
			TalentApplication.post(new GroupOwnerRefreshTask(this));
			break;
		case CommandResultType.FAILURE:
			final FrameworkException e = result.getError();
			// Every failure calls finish. The toast task is posted only for a non-null error whose
			// code is 1041.
			if (null != e && 1041 == e.getCode())
				TalentApplication.post(new GroupOwnerErrorTask(this));
			this.activity.finish();
			break;
		}
	}
	
}
