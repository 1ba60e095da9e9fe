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
		// Page 0 logs the download and starts it, 1 cancels it, 2 (no network) shows the network
		// tip, and other indexes do nothing.
		switch(index)
			{
				case 0:
					FlurryEvents.logDownloadSticker("param_public_from_StickerDetial",activity.sticker.getStickerName());
					StickerDetailPageActivity.downloadStickerZip(activity);
				break;
				case 1:
					activity.cancelDownload();
				break;
				case 2:
					StickerDetailPageActivity.showPublicTip();
				break;
				default: break;
			}
	}
}
