/*
 * Reloads the user's stickers and sticker pages, then sets the page indicator's count from the
 * sticker pack of the initial page.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.model.StickerInfo;

final class RefreshMessagesTask2 implements TaskHandler {

	final MessageEventHandler handler;

	RefreshMessagesTask2(MessageEventHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void handle() {
		handler.activity.loadMyStickers();
		handler.activity.loadStickerPages();

		// initialStickerPage is taken as one-based here, so 0 or less skips the indicator update.
		int currIndex = handler.activity.initialStickerPage - 1;
		if (currIndex >= 0) {
			StickerInfo stickerInfo = (StickerInfo) handler.activity.myStickers.valueAt(currIndex);
			if (stickerInfo != null) {
				Integer count = stickerInfo.getStickerCount();
				// For example 20 stickers give ceil(20 / 8) = 3 pages; a null count leaves the
				// indicator unchanged.
				if (count != null) {
					// eight stickers per page
					int pageCount = (int) Math.ceil((double) count / 8);
					handler.activity.stickerPageIndicator.setPageCount(pageCount);
				}
			}
		}
	}

}
