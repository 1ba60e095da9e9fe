/*
 * Delayed load-more step: when run, asks StickerStoreActivity to load the next batch of stickers
 * for the listener's activity.
 */
package com.cydetro.chat.activity;

final class StickerStoreLoadingRunnable implements Runnable {
	final StickerStoreLoadingListener listener;

	StickerStoreLoadingRunnable(
			StickerStoreLoadingListener stickerStoreLoadingListener) {
		this.listener = stickerStoreLoadingListener;
	}

	@Override
	public final void run() {
		StickerStoreActivity.loadMoreStickers(this.listener.activity);
	}
}
