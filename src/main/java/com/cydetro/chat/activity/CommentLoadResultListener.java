/*
 * Callback for the comment screen's load command. It forwards every result to the UI thread
 * wrapped in a CommentLoadResultHandler, which reaches the activity through this listener.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class CommentLoadResultListener implements CommandCallback {

	final CommentActivity activity;

	CommentLoadResultListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCommandResult(final CommandResult result) {
		TalentApplication.runOnUiThread(new CommentLoadResultHandler(this, result));
	}
}
