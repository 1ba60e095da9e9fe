package com.cydetro.chat.activity;

final class StickerStoreRefreshListener implements android.support.v4.widget.bn {
	final StickerStoreActivity activity;

	StickerStoreRefreshListener(StickerStoreActivity paramStickerStoreActivity) {
		this.activity = paramStickerStoreActivity;
	}

	@Override
	public final void a() {
		StickerStoreActivity.refreshStickers(this.activity);
	}
}
