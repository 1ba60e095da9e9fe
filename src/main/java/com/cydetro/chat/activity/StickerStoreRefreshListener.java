/*
 * Passes the store's pull-to-refresh gesture straight to StickerStoreActivity.refreshStickers,
 * with no delay, for the activity it was built with.
 */
package com.cydetro.chat.activity;

final class StickerStoreRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
	final StickerStoreActivity activity;

	StickerStoreRefreshListener(StickerStoreActivity paramStickerStoreActivity) {
		this.activity = paramStickerStoreActivity;
	}

	@Override
	public final void onRefresh() {
		StickerStoreActivity.refreshStickers(this.activity);
	}
}
