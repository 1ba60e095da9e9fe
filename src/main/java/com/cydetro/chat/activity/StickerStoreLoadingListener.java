package com.cydetro.chat.activity;

import android.os.Handler;
import android.view.View;

import com.cydetro.chat.view.TriggerCallback;

final class StickerStoreLoadingListener implements TriggerCallback {
	final StickerStoreActivity activity;

	StickerStoreLoadingListener(StickerStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTrigger() {
		// With more data the footer is shown and loading starts 500 ms later;
		// otherwise it is hidden.
		if ((this.activity.hasMore)) {
			this.activity.loadMoreView.setVisibility(View.VISIBLE);
			new Handler().postDelayed(new StickerStoreLoadingRunnable(this),500L);
		} else {
			this.activity.loadMoreView.setVisibility(View.GONE);
		}
	}
}
