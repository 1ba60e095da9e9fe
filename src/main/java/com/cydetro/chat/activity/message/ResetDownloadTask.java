/*
 * Resets the download view keyed by the sticker name of the StickerInfo held by the parent task's
 * MessageSendCallback, reached through parent.callback.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.view.DownloadView;

final class ResetDownloadTask implements TaskHandler {

	final MessageSendResultTask parent;

	ResetDownloadTask(MessageSendResultTask parent) {
		this.parent = parent;
	}

	@Override
	public final void handle() {
		// The sticker name serves as the suite key for the adapter lookup.
		String suite = parent.callback.message.getStickerName();

		DownloadView downloadView = parent.callback.activity.stickerPagerAdapter.getDownloadView(suite);
		if (downloadView != null) {
			downloadView.reset();
		}
	}

}
