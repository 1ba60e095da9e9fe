/*
 * Reads the event's "sticker" entry as a String and sets it as the download view's maximum
 * progress. This happens only when the event's third argument equals the displayed sticker's name.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.bradavia.download.Event;

final class StickerDetailStringTask implements TaskHandler
{
	final StickerDetailEventDispatcher dispatcher;
	final Event event;

	StickerDetailStringTask(StickerDetailEventDispatcher dispatcher,Event event)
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
			String progress = (String)event.get("sticker");
			dispatcher.activity.downloadView.setMaxProgress(progress);
		}
	}
}
