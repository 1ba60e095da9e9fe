/*
 * For a state 2 event, resets the download view of the store row whose sticker name is the event's
 * third argument. Names the adapter has no view for are skipped.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.view.DownloadView;
import com.bradavia.download.Event;

final class StickerStoreStartTask implements TaskHandler
{
	final StickerStoreEventDispatcher dispatcher;
	final Event event;

	StickerStoreStartTask(StickerStoreEventDispatcher dispatcher,Event event)
	{
		this.dispatcher = dispatcher;
		this.event = event;
	}

	@Override
	public final void handle()
	{
		String filter = event.getArgs()[2];
		DownloadView view = dispatcher.activity.adapter.getDownloadView(filter);
		if (view != null) {
			view.reset();
		}
	}
}
