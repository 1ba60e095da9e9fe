/*
 * Updates one store row's download progress. The sticker name comes from the event's third
 * argument and the value from its "sticker" entry, read as an Integer.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.view.DownloadView;
import com.bradavia.download.Event;

final class StickerStoreProgressTask implements TaskHandler
{
	final StickerStoreEventDispatcher dispatcher;
	final Event event;

	StickerStoreProgressTask(StickerStoreEventDispatcher dispatcher,Event event)
	{
		this.dispatcher = dispatcher;
		this.event = event;
	}

	@Override
	public final void handle()
	{
		String filter = event.getArgs()[2];
		// The value is unboxed before the view lookup, so it is read even when no row matches the
		// name.
		int progress = (Integer)event.get("sticker");
		DownloadView view = dispatcher.activity.adapter.getDownloadView(filter);
		if (view!=null)
		{
			view.setProgress(progress);
			view.showProgress();
		}
	}
}
