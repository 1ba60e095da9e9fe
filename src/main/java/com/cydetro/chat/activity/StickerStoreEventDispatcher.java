/*
 * Listens on a download event bus for the store list and posts one task per event, chosen by
 * getDownloadState. State 0 sets a row's maximum progress, 1 its progress, 2 resets the row and 3
 * shows it finished. Each task looks up the row's download view by the sticker name in the event's
 * third argument.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class StickerStoreEventDispatcher extends EventListener
{
	final StickerStoreActivity activity;

	StickerStoreEventDispatcher(StickerStoreActivity activity,EventBus bus)
	{
		super(bus);
		this.activity = activity;
	}

	@Override
	public final void onEvent(Event event)
	{
		switch(StickerStoreActivity.getDownloadState(event))
		{
			case 0:
				TalentApplication.post
				(
					new StickerStoreUpdateTask(this,event)
				);
				break;
			case 1:
				TalentApplication.post
				(
					new StickerStoreProgressTask(this,event)
				);
				break;
			case 2:
				TalentApplication.post
				(
					new StickerStoreStartTask(this,event)
				);
				break;
			case 3:
				TalentApplication.post
				(
					new StickerStorePauseTask(this,event)
				);
				break;
			default:break;
		}
	}
}
