/*
 * On the UI thread, sends the compressed image's two paths as one image batch and then hides the
 * controller buttons.
 */
package com.cydetro.chat.activity.message;

import java.util.Arrays;

import chat.log.TaskHandler;

final class PairResultTask implements TaskHandler {

	final PairResultHandler handler;
	final String first;
	final String second;
	
	PairResultTask(PairResultHandler handler, String first, String second) {
		this.handler = handler;
		this.first = first;
		this.second = second;
	}
	
	@Override
	public final void handle() {
		// The encoded path comes first and the raw path second, in the order PairResultHandler
		// received them.
		handler.activity.sendImageMessages(Arrays.asList(new String []{first, second}), handler.original);
		handler.activity.hideControllerButtons();
	}
}
