/*
 * Pull-to-refresh handler that waits 300 ms, on a Handler bound to the calling thread's looper,
 * before CommentRefreshDelayTask reloads the comments.
 */
package com.cydetro.chat.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

final class CommentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final CommentActivity activity;

	CommentRefreshListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		Handler h = new Handler();
		h.postDelayed(new CommentRefreshDelayTask(this), 300);
	}
}
