/*
 * Top-bar action for the visitor settings screen; it only finishes the activity it holds.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class VisitorSettingFinishCallback implements TopBarCallback {

	final VisitorSettingActivity activity;

	VisitorSettingFinishCallback(VisitorSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		activity.finish();
	}
}
