/*
 * Records the visible range reported by a scroll callback into the store activity.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TwoIntCallback;

final class StickerStoreScrollListener implements TwoIntCallback {
	final StickerStoreActivity activity;

	StickerStoreScrollListener(StickerStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrolled(int paramInt1, int paramInt2) {
		this.activity.firstVisiblePosition = paramInt1;
		// Stored as the sum of both values; for example, 10 and 6 give 16.
		this.activity.lastVisiblePosition = (paramInt1 + paramInt2);
	}
}
