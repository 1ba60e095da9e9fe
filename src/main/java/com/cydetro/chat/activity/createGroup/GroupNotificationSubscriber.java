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
		// On "upd" the key holds the GroupInfo whose settings changed; notices (ChatItem) go out
		// as "add".
		GroupInfo notification = (GroupInfo) params.get("contactgroup_notification");
		
		TalentApplication.post(new GroupNotificationTask(this, notification));
	}

}
