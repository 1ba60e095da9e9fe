/*
 * Load-more trigger for the comment list. While the activity's isLoading flag is set, it shows the
 * loading row and loads the next page after 500 ms; otherwise it hides that row.
 */
package com.cydetro.chat.activity;

import android.os.Handler;
import android.view.View;

import com.cydetro.chat.view.TriggerCallback;

final class CommentScrollListener implements TriggerCallback {

	final CommentActivity activity;

	CommentScrollListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTrigger() {
		if (activity.isLoading) {
			activity.loadLayout.setVisibility(View.VISIBLE);
			Handler h = new Handler();
			h.postDelayed(new CommentScrollDelayTask(this), 500);
		} else {
			activity.loadLayout.setVisibility(View.GONE);
		}
	}
}
