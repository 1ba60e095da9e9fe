/*
 * Resets the download view of a sticker suite when MessageEventHandler reports a finished
 * download.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.view.DownloadView;
import com.bradavia.download.Event;

final class DownloadFinishTask implements TaskHandler {

	final MessageEventHandler handler;

	final Event event;

	DownloadFinishTask(MessageEventHandler handler, Event event) {
		this.handler = handler;

		this.event = event;
	}

	@Override
	public final void handle() {
		// Index 2 of the event args holds the suite, so the event must carry at least three args
		// or the array access throws.
		String suite = event.getArgs()[2];
		DownloadView downloadView = handler.activity.stickerPagerAdapter.getDownloadView(suite);
		// A suite with no download view leaves nothing to reset.
		if (downloadView != null) {
			downloadView.reset();
		}
	}

}
