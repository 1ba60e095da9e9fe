/*
 * Posted task that calls the static ContactGroupProfileActivity.onGroupNotification with the
 * subscriber's activity, plus the ChatItem and member count captured from the event.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;
import com.cydetro.chat.model.ChatItem;

final class MemberCountUpdateTask implements TaskHandler {
	
	private final MemberCountSubscriber parent;
	private final ChatItem notification;
	private final Integer memberCount;
	
	MemberCountUpdateTask(MemberCountSubscriber parent, ChatItem notification, Integer memberCount) {
		this.parent = parent;
		this.notification = notification;
		this.memberCount = memberCount;
	}

	@Override
	public final void handle() {
		ContactGroupProfileActivity.onGroupNotification(this.parent.activity, this.notification, this.memberCount);
	}
	
}
