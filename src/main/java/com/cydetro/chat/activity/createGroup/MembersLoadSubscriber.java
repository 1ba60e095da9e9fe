/*
 * Event listener that, on each event, posts a member count decrement. If the activity has a
 * contactGroupId, it also sends an async getContactGroupMembers command ordered by joinTime, whose
 * MembersLoadListener reloads the member list.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class MembersLoadSubscriber extends EventListener {
	
	final ContactGroupProfileActivity activity;
	
	MembersLoadSubscriber(ContactGroupProfileActivity activity, EventBus bus) {
		super(bus);
		this.activity = activity;
	}

	@Override
	public final void onEvent(Event params) {
		TalentApplication.post(new MemberCountDecrementTask(this));
		// Without a contactGroupId, only the count decrement runs and no member query is sent.
		if (null != this.activity.contactGroupId) {
			final Command command = new Command("IContactGroupModule",
												"getContactGroupMembers",
												new Object[] {this.activity.contactGroupId, false, "joinTime", false, 0, 6, false, false});
			command.addCallback(new MembersLoadListener(this));
			CommandCenter.getInstance().executeAsync(command);
		}
	}

}
