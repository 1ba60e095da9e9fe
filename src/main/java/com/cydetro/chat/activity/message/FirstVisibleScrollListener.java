/*
 * Layout listener that acts once each time isAtBottom is set. It measures how many rows are
 * visible and schedules image loading for them 500 ms later.
 */
package com.cydetro.chat.activity.message;

import android.os.Handler;
import android.view.ViewTreeObserver;

final class FirstVisibleScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final ChatActivity activity;
	
	FirstVisibleScrollListener(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onGlobalLayout() {
		if(activity.isAtBottom) {
			// Clearing the flag first makes later layout passes do nothing until isAtBottom is set
			// again.
			activity.isAtBottom = false;
			int first = activity.messageListView.getFirstVisiblePosition();
			// The span is last minus first visible position. For example, rows 3 to 10 give 7.
			int count = activity.messageListView.getLastVisiblePosition() - first;
			new Handler().postDelayed(new DelayedScrollRunnable(this, count), 500);
		}
	}	
}
