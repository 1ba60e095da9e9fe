/*
 * Task hook that restarts locating on its LocationHelper each time handle() is called.
 */
package com.cydetro.chat.util;

import chat.log.TaskHandler;

final class LocationRetryHandler implements TaskHandler {

	final LocationHelper helper;

	LocationRetryHandler(LocationHelper locationHelper) {
		helper = locationHelper;
	}

	@Override
	public final void handle() {
		helper.startLocate();
	}
}
