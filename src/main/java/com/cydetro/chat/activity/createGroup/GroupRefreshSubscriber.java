/*
 * Event listener that, for every event on its bus, posts a MemberCountDecrement task built from
 * this subscriber. It never reads the event's contents.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class GroupRefreshSubscriber extends EventListener {
	
	final ContactGroupProfileActivity activity;
	
	GroupRefreshSubscriber(ContactGroupProfileActivity activity, EventBus bus) {
		super(bus);
		this.activity = activity;
	}

	@Override
	public final void onEvent(Event params) {
		TalentApplication.post(new MemberCountDecrement(this));
	}
	
}
