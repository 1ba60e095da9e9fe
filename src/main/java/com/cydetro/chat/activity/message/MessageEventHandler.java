/*
 * Routes sticker events from the event bus to UI tasks. BaseMessageActivity.getStickerEventType
 * classifies each event, and types 0 to 3 post, in order, a max-text update, a progress update, a
 * finished-download reset or a sticker reload; any other value is ignored.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class MessageEventHandler extends EventListener {

	final BaseMessageActivity activity;

	MessageEventHandler(BaseMessageActivity activity, EventBus eventBus) {
		super(eventBus);

		this.activity = activity;
	}

	@Override
	public final void onEvent(Event event) {
		switch (BaseMessageActivity.getStickerEventType(event)) {

		case 0:
			TalentApplication.post(new DownloadTextUpdateTask(this, event));
			break;

		case 1:
			TalentApplication.post(new DownloadProgressTask(this, event));
			break;

		case 2:
			TalentApplication.post(new DownloadFinishTask(this, event));
			break;

		case 3:
			TalentApplication.post(new RefreshMessagesTask2(this));
			break;

		}
	}

}
