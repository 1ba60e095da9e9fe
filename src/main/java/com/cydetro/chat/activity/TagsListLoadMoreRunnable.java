/*
 * Delayed load-more step: asks TagsListActivity to fetch the next page of tags.
 */
package com.cydetro.chat.activity;

final class TagsListLoadMoreRunnable implements Runnable {
	final TagsListLoadMoreListener listener;

	TagsListLoadMoreRunnable(
			TagsListLoadMoreListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		TagsListActivity.loadMoreTags(this.listener.activity);
	}
}
