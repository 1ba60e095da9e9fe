/*
 * Posted task that moves the activity's memberList into membersAdapter.members and notifies the
 * adapter, reaching the activity through the listener and then the subscriber.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

final class MembersLoadRefreshTask implements TaskHandler {

	private final MembersLoadListener parent;
	
	MembersLoadRefreshTask(MembersLoadListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void handle() {
		this.parent.parent.activity.membersAdapter.members = this.parent.parent.activity.memberList;
		this.parent.parent.activity.membersAdapter.notifyDataSetChanged();
	}
	
}
