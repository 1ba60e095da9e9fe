/*
 * When a sticker is clicked, starts a download of that single sticker through the detail activity.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.adapter.StickerSelectListener2;

final class StickerDetailTextCallback implements StickerSelectListener2
{
	final StickerDetailPageActivity activity;

	StickerDetailTextCallback(StickerDetailPageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onStickerClick(String sticker)
	{
		StickerDetailPageActivity.downloadSingleSticker(activity, sticker);
	}
}
