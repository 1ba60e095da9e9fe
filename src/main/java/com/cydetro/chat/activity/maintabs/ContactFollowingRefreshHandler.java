/*
 * Redraws the following contact list by telling its adapter that the data changed;
 * ContactFollowingUpdateCallback posts it after a successful command.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class ContactFollowingRefreshHandler implements TaskHandler {
	final ContactFollowingUpdateCallback parent;

	ContactFollowingRefreshHandler(ContactFollowingUpdateCallback parent) {
		this.parent = parent;
	}

	@Override
	public void handle() {
		this.parent.activity.contactAdapter.notifyDataSetChanged();
	}
}
