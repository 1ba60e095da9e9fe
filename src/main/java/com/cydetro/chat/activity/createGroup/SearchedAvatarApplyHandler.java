/*
 * Task run after a searched member's avatar download succeeds; it calls notifyDataSetChanged on
 * the SearchedMemberAdapter behind its listener, so the rows rebind.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

final class SearchedAvatarApplyHandler implements
		TaskHandler {
	SearchedAvatarApplyHandler(SearchedAvatarCommandListener listener, String key) {
		this.listener = listener;
		// The key of the downloaded avatar.
		path = key;
	}

	@Override
	public void handle() {
		listener.owner.notifyDataSetChanged();
	}

	final String path;
	final SearchedAvatarCommandListener listener;
}
