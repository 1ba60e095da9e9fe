/*
 * Watches events that carry a chatgroup id. When the id equals the activity's targetId, it reads
 * that group's current name from ContactGroupCache and posts SetChatGroupTask to show it in the
 * top bar.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;
import chat.locator.ServiceLocator;

import com.cydetro.chat.config.ContactGroupCache;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;
import com.bradavia.exception.FrameworkException;

final class GroupChatMessageListener extends EventListener {
	final GroupChatActivity activity;

	GroupChatMessageListener(final GroupChatActivity activity, final EventBus eventBus) {
		super(eventBus);
		this.activity = activity;
	}

	@Override
	public final void onEvent(final Event event) {
		final String groupId = (String) event.get("chatgroup");
		// The event must carry chatgroup; events for other groups are ignored. A
		// FrameworkException from the cache lookup is logged, and the title is then left
		// unchanged.
		if (groupId.equals(activity.targetId)) {
			try {
				final ContactGroupCache cache = ServiceLocator.getInstance().requireDao(ContactGroupCache.class);
				final String alias = cache.findGroup(activity.targetId).getName();
				TalentApplication.postToMainThread(new SetChatGroupTask(this, alias));
			} catch (FrameworkException e) {
				e.printStackTrace();
			}
		}
	}
}
