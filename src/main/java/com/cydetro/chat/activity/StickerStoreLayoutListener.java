/*
 * Turns on the store's refresh spinner once, after the content view's first global layout.
 */
package com.cydetro.chat.activity;

import android.view.ViewTreeObserver;

final class StickerStoreLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	final StickerStoreActivity activity;

	StickerStoreLayoutListener(
			StickerStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGlobalLayout() {
		// Removing itself first keeps later layout passes from turning the spinner on again.
		this.activity.contentView.getViewTreeObserver()
				.removeOnGlobalLayoutListener(this);
		this.activity.refreshLayout.setRefreshing(true);
	}
}
