/*
 * Timer task that, when it fires, hands the scroll to VisitorSignUpScrollHandler on the UI thread,
 * since Android views must be changed there.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import chat.log.SafeTimerTask;

final class VisitorSignUpScrollTask extends SafeTimerTask {

	final VisitorSignUpActivity activity;

	VisitorSignUpScrollTask(VisitorSignUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void execute() {
		TalentApplication.runOnUiThread(new VisitorSignUpScrollHandler(this));
	}
}
