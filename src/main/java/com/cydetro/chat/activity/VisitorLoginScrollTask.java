/*
 * Timer task that, each time it runs, posts VisitorLoginScrollRunnable through
 * TalentApplication.post to scroll the login view.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import chat.log.SafeTimerTask;

final class VisitorLoginScrollTask extends SafeTimerTask {
	final VisitorLoginActivity activity;

	VisitorLoginScrollTask(VisitorLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void execute() {
		TalentApplication.post(new VisitorLoginScrollRunnable(this));
	}
}
