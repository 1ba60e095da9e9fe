/*
 * Callback for adding a comment. It keeps the activity and the comment being added, and reposts
 * every result, success or not, to the UI thread as a CommentAddResultHandler, which reads both
 * fields.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.cydetro.chat.model.CommentItem;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class CommentAddResultListener implements CommandCallback {

	final CommentActivity activity;
	final CommentItem comment;

	CommentAddResultListener(CommentActivity activity, CommentItem comment) {
		this.activity = activity;
		this.comment = comment;
	}

	@Override
	public final void onCommandResult(final CommandResult result) {
		TalentApplication.runOnUiThread(new CommentAddResultHandler(this, result));
	}
}
