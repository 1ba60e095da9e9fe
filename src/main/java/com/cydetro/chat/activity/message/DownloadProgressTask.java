/*
 * Moves one sticker suite's download view forward: the suite comes from the event's third argument
 * and an int progress from the "sticker" extra, then it is set and shown.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.view.DownloadView;
import com.bradavia.download.Event;

final class DownloadProgressTask implements TaskHandler {

	final MessageEventHandler handler;

	final Event event;

	DownloadProgressTask(MessageEventHandler handler, Event event) {
		this.handler = handler;

		this.event = event;
	}

	@Override
	public final void handle() {
		String suite = event.getArgs()[2];
		// The cast unboxes, so a missing "sticker" extra throws NullPointerException and a
		// non-Integer one throws ClassCastException.
		int progress = (int) event.getExtra("sticker");

		DownloadView downloadView = handler.activity.stickerPagerAdapter.getDownloadView(suite);
		if (downloadView != null) {
			downloadView.setProgress(progress);
			downloadView.showProgress();
		}
	}

}
