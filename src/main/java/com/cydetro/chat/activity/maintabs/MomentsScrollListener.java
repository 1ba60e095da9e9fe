/*
 * Tracks the moment list's visible window on each scroll and tells the adapter to hide content
 * outside it.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.view.TwoIntCallback;

final class MomentsScrollListener implements TwoIntCallback {
	final TagMomentFragment mainTabs;

	MomentsScrollListener(TagMomentFragment mainTabs) {
		this.mainTabs = mainTabs;
	}

	@Override
	public void onScrolled(int firstVisibleItem, int visibleItemCount) {
		this.mainTabs.pageNumber = firstVisibleItem;
		// pageCount is one past the last visible row: a first row of 5 with 3 visible gives 8, so
		// rows 5 to 7 are kept.
		this.mainTabs.pageCount = firstVisibleItem + visibleItemCount;
		if (this.mainTabs.adapter != null) {
			this.mainTabs.adapter.hideOutsideRange(this.mainTabs.pageNumber, this.mainTabs.pageCount - 1);
		}
	}
}
