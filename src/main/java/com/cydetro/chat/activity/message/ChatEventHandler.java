/*
 * Turns event-bus results for queued messages into status tasks. It reads the ResultPackage stored
 * under that class's simple name and looks up the message in the activity's messageData by the
 * package's client id. It then posts SendingStatusHandler or FailedStatusHandler for that message.
 * Events without a package, a client id or a known message are dropped.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.services.push.tcp.incoming.ResultPackage;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class ChatEventHandler extends EventListener {

	final ChatActivity activity;

	ChatEventHandler(ChatActivity activity, EventBus eventBus) {
		super(eventBus);

		this.activity = activity;
	}

	@Override
	public final void onEvent(Event event) {
		ResultPackage resultPackage = (ResultPackage) event
				.getExtra(ResultPackage.class.getSimpleName());

		// Code 1 takes the sending-status path; any other code, and a missing package, fall to the
		// failure branch, which still needs a package and a client id.
		if (resultPackage != null && resultPackage.getCode() == 1) {
			if (resultPackage != null && resultPackage.getClientId() != null) {
				MessageRecord queueMsg = activity.messageData
						.get(resultPackage.getClientId());
				if (queueMsg != null) {
					TalentApplication.post(new SendingStatusHandler(this,
							queueMsg));
				}
			}
		} else {
			if (resultPackage != null && resultPackage.getClientId() != null) {
				MessageRecord queueMessage = activity.messageData
						.get(resultPackage.getClientId());
				if (queueMessage != null) {
					TalentApplication.post(new FailedStatusHandler(this,
							queueMessage));
				}
			}
		}
	}

}
