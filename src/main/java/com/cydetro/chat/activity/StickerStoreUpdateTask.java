/*
 * For a state 0 event, reads the "sticker" entry as a String and sets it as the maximum progress
 * of the row named by the event's third argument. Names with no matching view are ignored.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.view.DownloadView;
import com.bradavia.download.Event;

final class StickerStoreUpdateTask implements TaskHandler
{
	final StickerStoreEventDispatcher dispatcher;
	final Event event;

	StickerStoreUpdateTask(StickerStoreEventDispatcher dispatcher,Event event)
	{
		this.dispatcher = dispatcher;
		this.event = event;
	}

	@Override
	public final void handle()
	{
		String filter = event.getArgs()[2];
		String progress = (String)event.get("sticker");
		DownloadView view = dispatcher.activity.adapter.getDownloadView(filter);
		if (view!=null) view.setMaxProgress(progress);
	}
}
