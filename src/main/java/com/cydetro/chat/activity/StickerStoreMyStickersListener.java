/*
 * Opens My Stickers from the store's top bar, started for a result with request code 0 through
 * ActivityTracker.
 */
package com.cydetro.chat.activity;

import android.content.Intent;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.view.TopBarCallback;

/**
 * 侦听器
 * 作用：打开我的表情页面
 * 
 */
final class StickerStoreMyStickersListener implements TopBarCallback {
	final StickerStoreActivity activity;

	StickerStoreMyStickersListener(StickerStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		Intent intent = new Intent(this.activity,MyStickerActivity.class);
		ActivityTracker.getInstance().startTrackedActivityForResult(
				this.activity, intent, 0);
	}
}
