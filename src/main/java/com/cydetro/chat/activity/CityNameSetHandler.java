/*
 * Main-thread step posted by CityLoadResultListener after a real city was found; it writes the
 * activity's cityName into the city text view.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class CityNameSetHandler implements TaskHandler {
	final CityLoadResultListener parent;

	CityNameSetHandler(final CityLoadResultListener listener) {
		this.parent = listener;
	}

	@Override
	public final void handle() {
		this.parent.activity.cityNameView
				.setText(this.parent.activity.cityName);
	}
}
