/*
 * Posted task that redraws the members list before calling refreshActionButtons. That call's
 * FrameworkException is declared on handle rather than caught here.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;
import com.bradavia.exception.FrameworkException;

final class GroupOwnerRefreshTask implements TaskHandler {
	
	private final GroupOwnerListener parent;
	
	GroupOwnerRefreshTask(GroupOwnerListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void handle() throws FrameworkException {
		this.parent.activity.membersAdapter.notifyDataSetChanged();
		this.parent.activity.refreshActionButtons();
	}
	
}
