/*
 * Tells both tag page fragments to redraw: the moments in the first, the adapter in the second.
 * Both fragments must already exist.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class TagTabResumeListener implements TaskHandler {
	final TagTabActivity activity;

	TagTabResumeListener(TagTabActivity paramTagTabActivity1) {
		this.activity = paramTagTabActivity1;
	}

	@Override
	public final void handle() {
		activity.firstFragment.notifyMomentsChanged();
		activity.secondFragment.notifyAdapterChanged();
	}
}
