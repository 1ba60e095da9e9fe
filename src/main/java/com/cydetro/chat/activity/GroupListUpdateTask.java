/*
 * Task that merges the "groups" map from a successful search result into the group screen's
 * params, which GroupListRefreshTask then checks for emptiness.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;

final class GroupListUpdateTask implements TaskHandler {

	final SearchGroupResultHandler owner;
	final CommandResult info;

	GroupListUpdateTask(final SearchGroupResultHandler owner,
			final CommandResult info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void handle() {
		ParamMap back = (ParamMap) info.getValue();

		ParamMap pendingGroups = (ParamMap) back.get("groups");

		owner.owner.params.putAll(pendingGroups);
	}

}
