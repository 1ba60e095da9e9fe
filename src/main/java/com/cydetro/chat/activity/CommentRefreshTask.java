/*
 * Timer task whose only work is showing the soft keyboard for the comment input field.
 */
package com.cydetro.chat.activity;

import chat.log.SafeTimerTask;

import com.cydetro.chat.util.AppUtils;

final class CommentRefreshTask extends SafeTimerTask {

	final CommentActivity activity;

	CommentRefreshTask(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void execute() {
		AppUtils.showKeyboard(activity.commentEdit);
	}
}
