/*
 * Scrolls the message list to its end, 200 ms after KeyboardButtonRunnable has shown the emoji
 * panel.
 */
package com.cydetro.chat.activity.message;

final class ScrollToBottomRunnable implements Runnable {

	final KeyboardButtonRunnable keyboardRunnable;
	
	ScrollToBottomRunnable(KeyboardButtonRunnable keyboardRunnable) {
		this.keyboardRunnable = keyboardRunnable;
	}
	
	@Override
	public final void run() {
		keyboardRunnable.activity.messageListView.setSelection(keyboardRunnable.activity.messageData.size());
	}
}
