/*
 * Delayed step of the keyboard-hidden path, which posts KeyboardHiddenScrollHandler to the main
 * thread.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

final class KeyboardHiddenScrollRunnable implements Runnable {
	final EmailKeyboardListener parent;
	KeyboardHiddenScrollRunnable(final EmailKeyboardListener parent) {
		this.parent = parent;
	}
	@Override
	public final void run() {
		TalentApplication
				.runOnMainThread(new KeyboardHiddenScrollHandler(this));
	}
}
