package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;
import com.cydetro.chat.model.ChatItem;
import com.bradavia.download.Event;

/**
 * Hands a contact-group notification from an event to the fragment's addNotification when the
 * task runs.
 */
final class GroupNotificationHandler implements TaskHandler {

	private final ContactGroupNotificationEventListener owner;
	private final Event params;
	
	GroupNotificationHandler(ContactGroupNotificationEventListener owner, Event params) {
		this.owner = owner;
		this.params = params;
	}
	
	@Override
	public final void handle() {
		// The event must carry a ChatItem under this key or the cast throws ClassCastException; a
		// missing key passes null on.
		ChatItem chatItem = (ChatItem) this.params.get("contactgroup_notification");
		ContactGroupNotificationFragment.addNotification(this.owner.fragment, chatItem);
	}
	
}
