/*
 * One-shot event listener for a tag icon. On its first event it unregisters from the stored bus
 * and posts TagsListScrollRunnable to refresh that one icon.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class TagsListFollowCallback extends EventListener {
	final TagsListActivity activity;
	final EventBus eventBus;
	/**
	 * The list row that holds the icon; offset is the icon's index in that row's horizontal list.
	 */
	final int position;
	final int offset;

	/**
	 * The first bus goes to the superclass; only the second is used for removal.
	 */
	TagsListFollowCallback(TagsListActivity tagsListActivity,
			EventBus objecteventbus, EventBus paramEventBus, int paramInt1,
			int paramInt2) {
		super(objecteventbus);
		activity = tagsListActivity;
		eventBus = paramEventBus;
		position = paramInt1;
		offset = paramInt2;
	}

	@Override
	public final void onEvent(Event event) {
		this.eventBus.removeListener(this);
		TalentApplication.post(new TagsListScrollRunnable(this));
	}
}
