/*
 * Acts once: on its first event it unregisters itself from the listener bus and redraws the group
 * chat list.
 */
package com.cydetro.chat.activity.message;

import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class GroupChatListener extends EventListener {
	final EventBus listener;

	final GroupChatActivity activity;

	GroupChatListener(final GroupChatActivity activity, final EventBus shared, final EventBus listener) {
		super(shared);
		this.listener = listener;
		this.activity = activity;
	}

	@Override
	public final void onEvent(final Event event) {
		// Removal comes before the redraw, so later events on that bus no longer reach this
		// listener.
		listener.removeListener(this);
		activity.chatAdapter.notifyDataSetChanged();
	}
}
