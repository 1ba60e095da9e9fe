/*
 * Callback for the group search command that posts a merge task on success and then always posts a
 * refresh task.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

/**
 * 处理命令返回
 */
final class SearchGroupResultHandler implements CommandCallback {

	final SearchGroupActivity owner;

	SearchGroupResultHandler(final SearchGroupActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onCommandResult(CommandResult info) {
		switch (info.getCode()) {
		case CommandResultType.SUCCESS:
			TalentApplication.post(new GroupListUpdateTask(this, info));
			break;
		}

		// Posted for every code after any merge task, so the indicators stop and the empty or
		// filled state is chosen on each result.
		TalentApplication.post(new GroupListRefreshTask(this));
	}

}
