package com.cydetro.chat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.model.StickerInfo;

final class StickerStoreItemClickListener implements AdapterView.OnItemClickListener {
	final StickerStoreActivity activity;

	StickerStoreItemClickListener(StickerStoreActivity paramStickerStoreActivity) {
		this.activity = paramStickerStoreActivity;
	}

	@Override
	public final void onItemClick(AdapterView paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// The item is read from the adapter at the clicked position; a null item opens nothing.
		StickerInfo localStickerInfo = (StickerInfo) this.activity.adapter
				.getItem(paramInt);
		if (localStickerInfo != null) {
			String stickerName = localStickerInfo.getStickerName();
			String titileName = localStickerInfo.getDisplayName();
			Intent localIntent = new Intent(this.activity.context,StickerDetailPageActivity.class);
			// The detail page gets the sticker name and display name under these two keys and is
			// started through ActivityTracker.
			localIntent.putExtra("sticker_name", stickerName);
			localIntent.putExtra("sticker_title_name", titileName);
			ActivityTracker.getInstance().startTrackedActivity(this.activity,localIntent);
		}
	}
}
