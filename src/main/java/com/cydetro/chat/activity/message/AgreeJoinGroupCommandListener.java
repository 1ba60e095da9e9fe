/*
 * Receives the asynchronous result of the join-group command started by ChatMenuActions and moves
 * the user feedback to the UI thread: a toast on success, or a tip built from the result on
 * failure.
 */
package com.cydetro.chat.activity.message;

import static com.bradavia.commandcenter.CommandResultType.*;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class AgreeJoinGroupCommandListener implements CommandCallback {

	final ChatMenuActions actions;
	
	AgreeJoinGroupCommandListener(ChatMenuActions actions) {
		this.actions = actions;
	}
	
	@Override
	public final void onCommandResult(CommandResult result) {
		// Result codes other than SUCCESS and FAILURE match no case and show nothing.
		switch(result.getCode()) {
			case SUCCESS:
				TalentApplication.runOnUiThread(new ShowToastTask(this));
				break;
			case FAILURE:
				TalentApplication.runOnUiThread(new TipMessageHandler(this, result));
				break;
		}
	}
}
