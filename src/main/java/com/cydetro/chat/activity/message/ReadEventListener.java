/*
 * Reacts to read events for ChatActivity. It finds the MessageRecord for the event's clientId in
 * messageData and posts ReadRefreshTask to mark it read on the main thread.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;
import com.cydetro.services.push.tcp.incoming.event.ReadEvent;
import com.cydetro.chat.entity.MessageRecord;

final class ReadEventListener extends EventListener {
	final ChatActivity activity;

	ReadEventListener(final ChatActivity activity, final EventBus eventBus) {
		super(eventBus);
		this.activity = activity;
	}

	@Override
	public final void onEvent(final Event event) {
		final ReadEvent re = (ReadEvent) event.get(ReadEvent.class.getSimpleName());
		final String clientId = (String) event.get("clientId");
		// Both a ReadEvent under its simple class name and a clientId are required; events missing
		// either, or naming an unknown clientId, are ignored.
		if (re != null && clientId != null) {
			final MessageRecord messageRecord = activity.messageData.get(clientId);
			if (messageRecord != null) {
				TalentApplication.postToMainThread(new ReadRefreshTask(this, messageRecord));
			}
		}
	}
}
