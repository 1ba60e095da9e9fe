package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

final class ContactGroupNotificationAvatarTask implements TaskHandler {
	final ContactGroupNotificationAvatarListener parent;
	final String path;

	ContactGroupNotificationAvatarTask(
			ContactGroupNotificationAvatarListener xxxAvatarListener, String path) {
		this.parent = xxxAvatarListener;
		this.path = path;
	}

	@Override
	public final void handle() {
		// Rebinding every row lets each one read its own avatar from the cache.
		parent.adapter.notifyDataSetChanged();
	}
}
