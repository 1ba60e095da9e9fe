/*
 * Posted task that copies the activity's memberList into membersAdapter.members and notifies the
 * adapter, so the swap and the redraw happen together in the posted task.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

final class GroupJoinRefreshTask implements TaskHandler {

	private final GroupJoinListener parent;
	
	GroupJoinRefreshTask(GroupJoinListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void handle() {
		this.parent.activity.membersAdapter.members = this.parent.activity.memberList;
		this.parent.activity.membersAdapter.notifyDataSetChanged();
	}

}
