package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

/**
 * Redraws the adapter of the parent listener's activity.
 */
final class ContactsRefreshHandler implements TaskHandler {
	final FollowersCommandResultListener parent;

	ContactsRefreshHandler(FollowersCommandResultListener parent) {
		this.parent = parent;
	}

	@Override
	public void handle() {
		this.parent.activity.adapter.notifyDataSetChanged();
	}
}
