/*
 * Task run after an avatar download succeeds; it calls notifyDataSetChanged on the
 * GroupMemberAdapter2 behind its listener, so the rows rebind and load their avatars again.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

final class GroupAvatarApplyHandler implements TaskHandler {
	GroupAvatarApplyHandler(GroupAvatarCommandListener listener, String key) {
		this.listener = listener;
		// The key of the downloaded avatar.
		path = key;
	}

	@Override
	public void handle() {
		listener.owner.notifyDataSetChanged();
	}

	final String path;
	final GroupAvatarCommandListener listener;
}
