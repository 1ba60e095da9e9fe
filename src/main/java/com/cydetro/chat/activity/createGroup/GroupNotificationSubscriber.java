package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;
import com.cydetro.chat.model.GroupInfo;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

/**
 * Sends group-setting events to showSettingType through a posted task.
 */
final class GroupNotificationSubscriber extends EventListener {
	
	final ContactGroupProfileActivity activity;
	
	GroupNotificationSubscriber(ContactGroupProfileActivity activity, EventBus bus) {
		super(bus);
		this.activity = activity;
	}

	@Override
	public final void onEvent(Event params) {
		// This key is cast to GroupInfo here but to ChatItem elsewhere. An event of the other type
		// throws ClassCastException.
		GroupInfo notification = (GroupInfo) params.get("contactgroup_notification");
		
		TalentApplication.post(new GroupNotificationTask(this, notification));
	}

}
