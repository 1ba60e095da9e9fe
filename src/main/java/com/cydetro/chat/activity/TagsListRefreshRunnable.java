/*
 * Delayed refresh step: asks TagsListActivity to reload the tags for the listener's activity.
 */
package com.cydetro.chat.activity;

final class TagsListRefreshRunnable implements Runnable {
	final TagsListRefreshListener listener;

	TagsListRefreshRunnable(TagsListRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		TagsListActivity.refreshTags(this.listener.activity);
	}
}
