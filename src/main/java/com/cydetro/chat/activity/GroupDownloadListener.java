/*
 * Callback for one group icon download: whatever the result, it schedules a main-thread refresh of
 * the groups list so a newly cached icon can show.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class GroupDownloadListener
		implements CommandCallback {
	final GroupsUpdateTask parent;

	GroupDownloadListener(GroupsUpdateTask task) {
		this.parent = task;
	}

	@Override
	public final void onCommandResult(CommandResult result) {
		TalentApplication.runTaskOnMain(new GroupsAdapterRefreshTask(this));
	}
}
