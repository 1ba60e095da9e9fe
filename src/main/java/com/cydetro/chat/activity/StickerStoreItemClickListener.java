/*
 * Opens the detail page for a tapped store sticker. The row position picks the StickerInfo from
 * the activity's adapter, and its name and display name go to StickerDetailPageActivity as extras,
 * started through ActivityTracker.
 */
package com.cydetro.chat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.model.StickerInfo;

final class StickerStoreItemClickListener implements AdapterView.OnItemClickListener {
	final StickerStoreActivity activity;

	StickerStoreItemClickListener(StickerStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view,
			int paramInt, long paramLong) {
		StickerInfo stickerInfo = (StickerInfo) this.activity.adapter
				.getItem(paramInt);
		// If the adapter returns null for the position, nothing is started.
		if (stickerInfo != null) {
			String stickerName = stickerInfo.getStickerName();
			String titileName = stickerInfo.getDisplayName();
			Intent intent = new Intent(this.activity.context,StickerDetailPageActivity.class);
			intent.putExtra("sticker_name", stickerName);
			intent.putExtra("sticker_title_name", titileName);
			ActivityTracker.getInstance().startTrackedActivity(this.activity,intent);
		}
	}
}
