/*
 * Resets the detail screen's download view for a state 2 event. Unlike the sibling tasks, it does
 * not check which sticker the event names.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.bradavia.download.Event;

final class StickerDetailStopTask implements TaskHandler
{
	final StickerDetailEventDispatcher dispatcher;
	final Event event;

	StickerDetailStopTask(StickerDetailEventDispatcher dispatcher,Event event)
	{
		this.dispatcher = dispatcher;
		this.event = event;
	}

	@Override
	public final void handle()
	{
		dispatcher.activity.downloadView.reset();
	}
}
