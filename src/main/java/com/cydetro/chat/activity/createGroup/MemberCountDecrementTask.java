/*
 * Posted task that lowers the activity's memberTotal by one and rewrites the count text and the
 * members label to match.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

final class MemberCountDecrementTask implements TaskHandler {

	private final MembersLoadSubscriber parent;
	
	MemberCountDecrementTask(MembersLoadSubscriber parent) {
		this.parent = parent;
	}
	
	@Override
	public final void handle() {
		// For example, memberTotal 5 becomes 4, memberCountText shows 4, and memberLabelText shows
		// membersLabel followed by (4/100).
		this.parent.activity.memberTotal--;
		this.parent.activity.memberCountText.setText(this.parent.activity.memberTotal.toString());
		this.parent.activity.memberLabelText.setText(this.parent.activity.membersLabel + "(" + 
													 this.parent.activity.memberTotal.toString() +
																"/100)");
	}
	
}
