/*
 * Posted by GroupNotificationSubscriber to pass the GroupInfo taken from the event to
 * activity.showSettingType when the task runs.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;
import com.cydetro.chat.model.GroupInfo;

final class GroupNotificationTask implements TaskHandler {
		
	private final GroupNotificationSubscriber parent;
	private final GroupInfo notification;
	
	GroupNotificationTask(GroupNotificationSubscriber parent, GroupInfo notification) {
		this.parent = parent;
		this.notification = notification;
	}
	
	@Override
	public final void handle() {
		this.parent.activity.showSettingType(this.notification);
	}
	
}
