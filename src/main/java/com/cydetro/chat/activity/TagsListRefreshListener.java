/*
 * On pull-to-refresh of the tags list, waits 500 ms and then lets TagsListRefreshRunnable reload
 * the tags.
 */
package com.cydetro.chat.activity;

import android.os.Handler;

final class TagsListRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
	final TagsListActivity activity;

	TagsListRefreshListener(TagsListActivity paramTagsListActivity) {
		this.activity = paramTagsListActivity;
	}

	@Override
	public final void onRefresh() {
		new Handler().postDelayed(new TagsListRefreshRunnable(this), 500L);
	}
}
