package com.cydetro.chat.activity;

final class TagsListRefreshRunnable implements Runnable {
	final TagsListRefreshListener listener;

	TagsListRefreshRunnable(TagsListRefreshListener paramTagsListRefreshListener) {
		this.listener = paramTagsListRefreshListener;
	}

	@Override
	public final void run() {
		TagsListActivity.refreshTags(this.listener.activity);
	}
}
