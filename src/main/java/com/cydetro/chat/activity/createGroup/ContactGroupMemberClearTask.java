/*
 * Main-thread step after a successful member query. It empties the admin, normal, result and
 * grouped member collections, resets currentUser to an empty ParamMap and stops the refresh
 * spinner before handing the result on.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;

final class ContactGroupMemberClearTask implements TaskHandler {
	final ContactGroupMemberCommandListener parent;
	final CommandResult result;

	ContactGroupMemberClearTask(
			ContactGroupMemberCommandListener contactGroupMemberCommandListener,
			CommandResult commandResult) {
		this.parent = contactGroupMemberCommandListener;
		this.result = commandResult;
	}

	@Override
	public final void handle() {
		parent.activity.adminMembers.clear();
		parent.activity.normalMembers.clear();
		parent.activity.resultMembers.clear();
		parent.activity.currentUser = new ParamMap();
		parent.activity.groupedMembers.clear();
		parent.activity.refreshLayout.setRefreshing(false);
		// Runs only after every collection is emptied, so the result is applied to empty lists.
		ContactGroupMemberActivity.handleMembersResult(parent.activity, result);
	}
}
