/*
 * Receives the tag list load result from the command center and hands it, through
 * TalentApplication.post, to TagsListResultRunnable, which applies it to the list.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class TagsListCommandListener implements CommandCallback {
	final TagsListActivity activity;

	TagsListCommandListener(TagsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCommandResult(CommandResult commandResult) {
		TalentApplication.post(new TagsListResultRunnable(this, commandResult));
	}
}
