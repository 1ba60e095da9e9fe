/*
 * Layout callback that runs only while flagged is set. It measures how many rows are visible and
 * posts a ScrollOffsetRunnable with that span 500 ms later, then clears flagged so later layout
 * passes do not repeat it.
 */
package com.cydetro.chat.activity;

import android.os.Handler;
import android.view.ViewTreeObserver;

final class CommentGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final CommentActivity activity;

	CommentGlobalLayoutListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGlobalLayout() {
		if (activity.flagged) {
			int firstVisible = activity.commentListView
					.getFirstVisiblePosition();
			// With rows 3 through 9 visible, the offset is 9 - 3 = 6.
			int scroolOffset = activity.commentListView
					.getLastVisiblePosition() - firstVisible;
			Handler h = new Handler();
			h.postDelayed(new ScrollOffsetRunnable(this, scroolOffset), 500);
			activity.flagged = false;
		}
	}
}
