/*
 * Marks the detail screen's download as finished when the event's third argument matches the
 * displayed sticker's name; events for any other sticker are ignored.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.bradavia.download.Event;

final class StickerDetailRefreshTask implements TaskHandler
{
	final StickerDetailEventDispatcher dispatcher;
	final Event event;

	StickerDetailRefreshTask(StickerDetailEventDispatcher dispatcher,Event event)
	{
		this.dispatcher = dispatcher;
		this.event = event;
	}

	@Override
	public final void handle()
	{
		String filter = event.getArgs()[2];
		if (filter.equals(dispatcher.activity.stickerName))
		{
			dispatcher.activity.downloadView.showFinishedProgress();
		}
	}
}
