/*
 * Top-bar action for the change-email screen; it only finishes the activity it was built with.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class ChangeEmailFinishCallback implements TopBarCallback {

	final ChangeEmailActivity activity;

	ChangeEmailFinishCallback(ChangeEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		activity.finish();
	}
}
