/*
 * Delayed step of the keyboard-shown path, which posts KeyboardShownScrollHandler to the main
 * thread.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

final class KeyboardShownScrollRunnable implements Runnable {
	final EmailKeyboardListener parent;
	KeyboardShownScrollRunnable(final EmailKeyboardListener parent) {
		this.parent = parent;
	}
	@Override
	public final void run() {
		TalentApplication
				.runOnMainThread(new KeyboardShownScrollHandler(this));
	}
}
