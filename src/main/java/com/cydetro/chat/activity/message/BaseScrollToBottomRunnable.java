/*
 * Scrolls the activity's message list to its end by selecting the position equal to the message
 * count.
 */
package com.cydetro.chat.activity.message;

final class BaseScrollToBottomRunnable implements Runnable {

	final BaseMessageActivity activity;
	
	BaseScrollToBottomRunnable(BaseMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.messageListView.setSelection(activity.messageData.size());
	}
}
