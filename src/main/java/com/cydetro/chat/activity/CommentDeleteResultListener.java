/*
 * Receives the deleteSelfComment result and reposts it to the UI thread as a
 * CommentDeleteResultHandler, keeping the activity and the deleted comment id for that step.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class CommentDeleteResultListener implements CommandCallback {

	final CommentActivity activity;
	final String commentId;

	CommentDeleteResultListener(CommentActivity activity, String commentId) {
		this.activity = activity;
		this.commentId = commentId;
	}

	@Override
	public final void onCommandResult(final CommandResult result) {
		TalentApplication.runOnUiThread(new CommentDeleteResultHandler(this, result));
	}
}
