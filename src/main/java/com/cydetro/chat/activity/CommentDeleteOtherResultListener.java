/*
 * Callback for the deleteOtherComment command. It carries the activity and the deleted comment id,
 * and passes each result to the UI thread inside a CommentDeleteOtherResultHandler, which uses the
 * id to locate the map entry.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class CommentDeleteOtherResultListener implements CommandCallback {

	final CommentActivity activity;
	final String commentId;

	CommentDeleteOtherResultListener(CommentActivity activity, String commentId) {
		this.activity = activity;
		this.commentId = commentId;
	}

	@Override
	public final void onCommandResult(final CommandResult result) {
		TalentApplication.runOnUiThread(new CommentDeleteOtherResultHandler(this, result));
	}
}
