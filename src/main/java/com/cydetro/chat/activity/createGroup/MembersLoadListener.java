/*
 * Callback for the member query sent by MembersLoadSubscriber. On success it stores the returned
 * ParamMap as the activity's memberList and posts MembersLoadRefreshTask, which hands the list to
 * the adapter.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.data.ParamMap;
import com.bradavia.exception.FrameworkException;

final class MembersLoadListener implements CommandCallback {
	
	final MembersLoadSubscriber parent;
	
	MembersLoadListener(MembersLoadSubscriber parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onCommandResult(CommandResult result) {
		switch (result.getCode()) {
		case CommandResultType.SUCCESS:
			this.parent.activity.memberList = (ParamMap) result.getValue();
			TalentApplication.post(new MembersLoadRefreshTask(this));
			break;
		case CommandResultType.FAILURE:
			final FrameworkException e = result.getError();
			// finish runs on every failure. The toast task is posted only for a non-null error
			// with code 1041.
			if (null != e && 1041 == e.getCode())
				TalentApplication.post(new MembersLoadErrorTask(this));
			this.parent.activity.finish();
			break;
		}
	}
	
}
