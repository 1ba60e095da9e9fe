/*
 * Carries the requested page index and page size of a comment load along with the result, and
 * posts the result to the main thread for CommentResultHandler.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class CommentCommandCallback implements CommandCallback {
	final CommentActivity activity;
	/**
	 * Page 0 makes the handler replace the list, and pageSize lets it detect the last page.
	 */
	final Integer pageIndex;
	final Integer pageSize;
	CommentCommandCallback(final CommentActivity activity,
			final Integer pageIndex, final Integer pageSize) {
		this.activity = activity;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}
	@Override
	public final void onCommandResult(final CommandResult result) {
		TalentApplication.runOnMainThread(new CommentResultHandler(this,
				result));
	}
}
