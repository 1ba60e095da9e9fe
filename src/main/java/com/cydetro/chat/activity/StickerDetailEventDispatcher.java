/*
 * Listens on a download event bus for the sticker detail screen. For each event it posts a task
 * chosen by the activity's getDownloadState: 0 sets the maximum progress, 1 updates progress, 2
 * resets the download view and 3 shows it finished. Any other state is dropped.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class StickerDetailEventDispatcher extends EventListener
{
	final StickerDetailPageActivity activity;

	StickerDetailEventDispatcher(StickerDetailPageActivity activity,EventBus bus)
	{
		super(bus);
		this.activity = activity;
	}

	@Override
	public final void onEvent(Event event)
	{
		// Each posted task except the stop task checks whether the event names this screen's
		// sticker.
		switch(StickerDetailPageActivity.getDownloadState(event))
		{
			case 0:
				TalentApplication.post
				(
					new StickerDetailStringTask(this,event)
				);
				break;
			case 1:
				TalentApplication.post
				(
					new StickerDetailNumberTask(this,event)
				);
				break;
			case 2:
				TalentApplication.post
				(
					new StickerDetailStopTask(this,event)
				);
				break;
			case 3:
				TalentApplication.post
				(
					new StickerDetailRefreshTask(this,event)
				);
				break;
			default:break;
		}
	}
}
