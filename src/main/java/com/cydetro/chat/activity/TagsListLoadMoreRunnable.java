package com.cydetro.chat.activity;

final class TagsListLoadMoreRunnable implements Runnable {
	final TagsListLoadMoreListener listener;

	TagsListLoadMoreRunnable(
			TagsListLoadMoreListener paramTagsListLoadMoreListener) {
		this.listener = paramTagsListLoadMoreListener;
	}

	@Override
	public final void run() {
		TagsListActivity.loadMoreTags(this.listener.activity);
	}
}
