/*
 * Main-thread step posted by CityLoadResultListener when city loading fails: clears
 * useCachedLocation and shows the first entry of cachedTags, which was just copied from the
 * default tags.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class CityFallbackSetHandler implements TaskHandler {
	final CityLoadResultListener parent;

	CityFallbackSetHandler(final CityLoadResultListener listener) {
		this.parent = listener;
	}

	@Override
	public final void handle() {
		this.parent.activity.useCachedLocation = false;
		this.parent.activity.cityNameView
				.setText((CharSequence) this.parent.activity.cachedTags.get(0));
	}
}
