/*
 * Main-thread step after the keyboard shows, which scrolls to bottomOffset; the value is read when
 * this runs, so a newer keyboard event wins.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class KeyboardShownScrollHandler implements TaskHandler {
	final KeyboardShownScrollRunnable parent;
	KeyboardShownScrollHandler(
			final KeyboardShownScrollRunnable parent) {
		this.parent = parent;
	}
	@Override
	public final void handle() {
		this.parent.parent.activity.scrollView.smoothScrollTo(0,
				this.parent.parent.activity.bottomOffset);
	}
}
