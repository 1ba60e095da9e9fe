/*
 * Posted by LocationPageListener to turn off both the loading and the refreshing state of the
 * fragment's refreshLayout.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

final class GroupRefreshTask implements TaskHandler {

	private final LocationPageListener parent;
	
	GroupRefreshTask(LocationPageListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void handle() {
		this.parent.fragment.refreshLayout.setLoading(false);
		this.parent.fragment.refreshLayout.setRefreshing(false);
	}
	
}
