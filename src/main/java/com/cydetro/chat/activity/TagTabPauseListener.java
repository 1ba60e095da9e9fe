/*
 * Pauses work in both tag page fragments: the first fragment's adapter and the second's image
 * loading. Both fragments must already exist.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class TagTabPauseListener implements TaskHandler {
	final TagTabActivity activity;

	TagTabPauseListener(TagTabActivity paramTagTabActivity1) {
		this.activity = paramTagTabActivity1;
	}

	@Override
	public final void handle() {
		this.activity.firstFragment.setAdapterPaused();
		this.activity.secondFragment.pauseImageLoading();
	}
}
