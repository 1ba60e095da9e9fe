/*
 * Main-thread step after the keyboard hides, which smoothly scrolls the email screen back to the
 * top.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class KeyboardHiddenScrollHandler implements TaskHandler {
	final KeyboardHiddenScrollRunnable parent;
	KeyboardHiddenScrollHandler(
			final KeyboardHiddenScrollRunnable parent) {
		this.parent = parent;
	}
	@Override
	public final void handle() {
		this.parent.parent.activity.scrollView.smoothScrollTo(0, 0);
	}
}
