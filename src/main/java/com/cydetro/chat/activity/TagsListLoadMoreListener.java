/*
 * Starts a delayed tag load-more when the list end is reached, but only if more tags remain and no
 * pull-to-refresh is running. The footer is shown while it waits.
 */
package com.cydetro.chat.activity;

import android.os.Handler;
import android.view.View;

import com.cydetro.chat.view.TriggerCallback;

final class TagsListLoadMoreListener implements TriggerCallback {
	final TagsListActivity activity;

	TagsListLoadMoreListener(TagsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTrigger() {
		if ((this.activity.hasMore) && (!this.activity.refreshLayout.isRefreshing())) {
			this.activity.loadMoreView.setVisibility(View.VISIBLE);
			// Loading starts 500 ms later on this thread's looper.
			new Handler().postDelayed(new TagsListLoadMoreRunnable(this),500L);
		}
	}
}
