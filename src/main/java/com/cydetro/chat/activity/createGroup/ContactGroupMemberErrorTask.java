/*
 * Main-thread cleanup after a failed member query: stops the pull-to-refresh spinner and hides the
 * loading view on the member layout, leaving the member lists as they were.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;
import com.cydetro.chat.util.AppUtils;

final class ContactGroupMemberErrorTask implements TaskHandler {
	final ContactGroupMemberCommandListener parent;

	ContactGroupMemberErrorTask(
			ContactGroupMemberCommandListener contactGroupMemberCommandListener) {
		this.parent = contactGroupMemberCommandListener;
	}

	@Override
	public final void handle() {
		parent.activity.refreshLayout.setRefreshing(false);
		AppUtils.hideLoading(parent.activity.memberLayout);
	}
}
