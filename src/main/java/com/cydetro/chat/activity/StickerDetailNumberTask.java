/*
 * Applies a download progress event to the detail screen's download view. It acts only when the
 * event's third argument equals the name of the sticker this screen shows.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.bradavia.download.Event;

final class StickerDetailNumberTask implements TaskHandler
{
	final StickerDetailEventDispatcher dispatcher;
	final Event event;

	StickerDetailNumberTask(StickerDetailEventDispatcher dispatcher,Event event)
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
			// The "sticker" entry is cast to Integer and then unboxed into the int progress value.
			int progress = (Integer)event.get("sticker");
			dispatcher.activity.downloadView.setProgress(progress);
			dispatcher.activity.downloadView.showProgress();
		}
	}
}
