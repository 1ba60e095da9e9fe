/*
 * Callback for a member list command. On success it stores the returned ParamMap as
 * activity.memberList and posts GroupJoinRefreshTask, which hands the list to the adapter.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.data.ParamMap;
import com.bradavia.exception.FrameworkException;

final class GroupJoinListener implements CommandCallback {
	
	final ContactGroupProfileActivity activity;
	
	GroupJoinListener(ContactGroupProfileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCommandResult(CommandResult result) {
		switch (result.getCode()) {
		case CommandResultType.SUCCESS:
			this.activity.memberList = (ParamMap) result.getValue();
			TalentApplication.post(new GroupJoinRefreshTask(this));
			break;
		case CommandResultType.FAILURE:
			final FrameworkException e = result.getError();
			// The toast task is posted only for a non-null error with code 1041, but finish runs
			// on every failure. finish is called directly in the callback, while the toast task is
			// only posted.
			if (null != e && 1041 == e.getCode())
				TalentApplication.post(new GroupJoinErrorTask(this));	
			this.activity.finish();
		}
	}
	
}
