/*
 * Posted after a successful group command. It notifies membersAdapter so the list redraws, then
 * makes memberLayout visible.
 */
package com.cydetro.chat.activity.createGroup;

import android.view.View;
import chat.log.TaskHandler;

final class GroupNotifyTask implements TaskHandler {
	
	private final GroupCommandListener parent;
	
	GroupNotifyTask(GroupCommandListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void handle() {
		this.parent.activity.membersAdapter.notifyDataSetChanged();
		this.parent.activity.memberLayout.setVisibility(View.VISIBLE);
	}
}
