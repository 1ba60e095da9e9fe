package com.cydetro.chat.activity;

import com.cydetro.chat.util.FlurryEvents;
import com.cydetro.chat.view.PageSelectionListener;

final class StickerDetailMenuListener implements PageSelectionListener
{
	final StickerDetailPageActivity activity;

	StickerDetailMenuListener(StickerDetailPageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int index)
	{
		// Page 0 logs the download and starts it, 1 cancels it, 2 removes the sticker, and other
		// indexes do nothing.
		switch(index)
			{
				case 0:
					FlurryEvents.logDownloadSticker("param_public_from_StickerDetial",activity.sticker.getStickerName());
					activity.agressDownloading();
				break;
				case 1:
					activity.cancelDownload();
				break;
				case 2:
					StickerDetailPageActivity.removeSticker();
				break;
				default: break;
			}
	}
}
