/*
 * Runnable posted by CommentScrollListener that makes the comment activity load its next page.
 */
package com.cydetro.chat.activity;

final class CommentScrollDelayTask implements Runnable {

	final CommentScrollListener listener;

	CommentScrollDelayTask(CommentScrollListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.activity.loadNextPage();
	}
}
