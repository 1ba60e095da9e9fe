/*
 * When a sticker is reported missing, starts a download of only that sticker, by name, through the
 * detail activity.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.StickerDownloadListener;

final class StickerDetailNameCallback implements StickerDownloadListener
{
	final StickerDetailPageActivity activity;

	StickerDetailNameCallback(StickerDetailPageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onStickerMissing(String stickerName)
	{
		StickerDetailPageActivity.downloadSingleSticker(activity, stickerName);
	}
}
