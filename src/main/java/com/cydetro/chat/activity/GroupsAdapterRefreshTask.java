/*
 * Main-thread step that tells the activity's groups adapter that its data changed, reaching it
 * back through the download listener, the update task and the details builder.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class GroupsAdapterRefreshTask implements TaskHandler {
	final GroupDownloadListener parent;

	GroupsAdapterRefreshTask(GroupDownloadListener listener) {
		this.parent = listener;
	}

	@Override
	public final void handle() {
		this.parent.parent.parent.detailsBuilder.outer.activity.groupsAdapter.notifyDataSetChanged();
	}
}
