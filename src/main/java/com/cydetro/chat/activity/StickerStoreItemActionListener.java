/*
 * Routes an item action from the store list to the sticker module by operation code. Code 0 logs
 * the download and starts fetching the sticker zip, code 1 cancels a running download by sticker
 * name, and code 2 shows the no-network tip. Each command runs asynchronously with a callback
 * bound to the activity.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.adapter.OnSuitDownloadProgressListener;
import com.cydetro.chat.model.StickerInfo;
import com.cydetro.chat.util.FlurryEvents;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class StickerStoreItemActionListener implements
		OnSuitDownloadProgressListener {
	final StickerStoreActivity activity;

	StickerStoreItemActionListener(StickerStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadProgress(StickerInfo sticker, int oper) {
		switch (oper) {
		case 0:
			FlurryEvents.logDownloadSticker("param_public_from_StickerList",
					sticker.getStickerName());
			if (sticker != null) {
				StickerStoreActivity activity = this.activity;
				Command com = new Command("IStickerModule",
						"downloadStickerZip", sticker);
				// The download callback receives both the activity and this sticker, while the
				// cancel callback gets only the activity.
				com.addCallback(new StickerStoreItemCallback(activity,
						sticker));
				CommandCenter.getInstance().executeAsync(com);
			}
			break;
		case 1:
			if (sticker != null) {
				String stickerName = sticker.getStickerName();
				Command cancel = new Command("IStickerModule",
						"cancelDownloadStickerZip", stickerName);
				cancel.addCallback(new StickerStoreCancelCallback(this.activity));
				CommandCenter.getInstance().executeAsync(cancel);
			}
			break;
		case 2:
			StickerStoreActivity.showNoNetworkTip();
			break;
		// Any other operation code is ignored.
		default:
			break;
		}
	}
}
