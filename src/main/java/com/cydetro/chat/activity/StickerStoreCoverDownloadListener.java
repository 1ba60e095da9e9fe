/*
 * Asks the sticker module to download the store cover file, cover.png, for the sticker named in
 * the callback argument. The command runs asynchronously through the command center, and
 * StickerStoreCommandListener receives its result.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.adapter.OnSuitNeedDownloadListener;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class StickerStoreCoverDownloadListener implements OnSuitNeedDownloadListener {
	final StickerStoreActivity activity;

	StickerStoreCoverDownloadListener(StickerStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onNeedDownload(String paramString){Command command = new Command("IStickerModule","downloadStickerFileAboutStore", paramString, "cover.png");
		command.addCallback(new StickerStoreCommandListener(this.activity));
		CommandCenter.getInstance().executeAsync(command);
	}
}
