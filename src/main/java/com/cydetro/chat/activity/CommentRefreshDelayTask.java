/*
 * Runnable posted by CommentRefreshListener that asks the comment activity to refresh its
 * comments.
 */
package com.cydetro.chat.activity;

final class CommentRefreshDelayTask implements Runnable {

	final CommentRefreshListener listener;

	CommentRefreshDelayTask(CommentRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.activity.refreshComments();
	}
}
