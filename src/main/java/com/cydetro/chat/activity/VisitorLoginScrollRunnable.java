/*
 * When posted by the scroll timer task, scrolls the visitor login scroll view fully, passing
 * direction value 130.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class VisitorLoginScrollRunnable implements TaskHandler {
	final VisitorLoginScrollTask task;

	VisitorLoginScrollRunnable(VisitorLoginScrollTask task) {
		this.task = task;
	}

	@Override
	public final void handle() {
		this.task.activity.scrollView.fullScroll(130);
	}
}
