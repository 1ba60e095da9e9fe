/*
 * Callback for a member list command. On success it stores the ParamMap as memberList, assigns it
 * to membersAdapter.members and posts ProfileRefreshTask to start the avatar downloads.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.data.ParamMap;
import com.bradavia.exception.FrameworkException;

final class ProfileCommandListener implements CommandCallback {

	final ContactGroupProfileActivity activity;
	
	ProfileCommandListener(ContactGroupProfileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCommandResult(CommandResult result) {
		switch (result.getCode()) {
		case CommandResultType.SUCCESS:
			this.activity.memberList = (ParamMap) result.getValue();
			this.activity.membersAdapter.members = this.activity.memberList;
			TalentApplication.post(new ProfileRefreshTask(this));
			break;
		case CommandResultType.FAILURE:
			final FrameworkException e = result.getError();
			// Here finish runs only for error code 1041. Other failures leave the activity open
			// and show no toast.
			if (null != e && 1041 == e.getCode()) {
				TalentApplication.post(new ProfileSaveTipTask(this));
				this.activity.finish();
			}
			break;
		}
	}
	
}
