/*
 * Event listener that reads a ChatItem notification and an Integer member count from each event.
 * It posts MemberCountUpdateTask so that onGroupNotification receives both.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;
import com.cydetro.chat.model.ChatItem;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class MemberCountSubscriber extends EventListener {
	
	final ContactGroupProfileActivity activity;
	
	MemberCountSubscriber(ContactGroupProfileActivity activity, EventBus bus) {
		super(bus);
		this.activity = activity;
	}

	@Override
	public final void onEvent(Event params) {
		ChatItem notification = (ChatItem) params.get("contactgroup_notification");
		// Both values are read at event time and handed to the posted task unchanged.
		Integer memberCount = (Integer) params.get("contactgroup_member_count");
		TalentApplication.post(new MemberCountUpdateTask(this, notification, memberCount));
	}
	
}
