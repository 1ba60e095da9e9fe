/*
 * UI-thread step posted by VisitorSignUpScrollTask that scrolls the sign-up activity's scroll view
 * fully to its bottom.
 */
package com.cydetro.chat.activity;

import android.widget.ScrollView;

import chat.log.TaskHandler;

final class VisitorSignUpScrollHandler implements TaskHandler {

	final VisitorSignUpScrollTask owner;

	VisitorSignUpScrollHandler(VisitorSignUpScrollTask owner) {
		this.owner = owner;
	}

	@Override
	public final void handle() {
		owner.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
