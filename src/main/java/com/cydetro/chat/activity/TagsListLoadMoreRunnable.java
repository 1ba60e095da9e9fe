package com.cydetro.chat.activity;

final class TagsListLoadMoreRunnable implements Runnable {
	final TagsListLoadMoreListener listener;

	TagsListLoadMoreRunnable(
			TagsListLoadMoreListener paramTagsListLoadMoreListener) {
		this.listener = paramTagsListLoadMoreListener;
	}

	@Override
	public final void run() {
		TagsListActivity.access$2900(this.listener.activity);
	}
}
