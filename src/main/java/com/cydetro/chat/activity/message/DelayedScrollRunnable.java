/*
 * Loads images for the visible rows. It uses the row span that FirstVisibleScrollListener measured
 * before its 500 ms delay, not a fresh measurement.
 */
package com.cydetro.chat.activity.message;

import com.cydetro.chat.util.ScrollImageLoader;

final class DelayedScrollRunnable implements Runnable {

	final FirstVisibleScrollListener listener;
	final int count;
	
	DelayedScrollRunnable(FirstVisibleScrollListener listener, int count) {
		this.listener = listener;
		this.count = count;
	}
	
	@Override
	public final void run() {
		ScrollImageLoader.loadVisibleImages(count, listener.activity.messageListView, listener.activity.selectedItems);
	}
}
