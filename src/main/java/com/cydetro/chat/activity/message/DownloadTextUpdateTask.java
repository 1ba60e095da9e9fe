/*
 * Sets the maximum text on a suite's download view, taking the suite from the event's third
 * argument and the text from the "sticker" extra.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.view.DownloadView;
import com.bradavia.download.Event;

final class DownloadTextUpdateTask implements TaskHandler {

	final MessageEventHandler handler;

	final Event event;

	DownloadTextUpdateTask(MessageEventHandler handler, Event event) {
		this.handler = handler;

		this.event = event;
	}

	@Override
	public final void handle() {
		String suite = event.getArgs()[2];
		// Under the same key DownloadProgressTask expects an int, but MessageEventHandler sends
		// only event type 0 here, where it must be a String.
		String progress = (String) event.getExtra("sticker");

		DownloadView downloadView = handler.activity.stickerPagerAdapter.getDownloadView(suite);
		if (downloadView != null) {
			downloadView.setMaxProgress(progress);
		}
	}

}
