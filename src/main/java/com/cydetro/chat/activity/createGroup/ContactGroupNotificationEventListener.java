/*
 * EventBus listener that the notification fragment registers for new contact-group notifications.
 * Each event is wrapped in a GroupNotificationHandler and posted to the main thread, so any list
 * change it makes happens there.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class ContactGroupNotificationEventListener extends
		EventListener {
	final ContactGroupNotificationFragment fragment;

	ContactGroupNotificationEventListener(
			ContactGroupNotificationFragment chatNotificationFragment,
			EventBus eventBus) {
		super(eventBus);
		this.fragment = chatNotificationFragment;
	}

	@Override
	public final void onEvent(Event event) {

		TalentApplication.runOnMainThread(new GroupNotificationHandler(this,event));
	}
}
