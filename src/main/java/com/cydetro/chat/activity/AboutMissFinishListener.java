/*
 * Closes the about screen when its top bar action fires, by finishing the activity it holds.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class AboutMissFinishListener implements TopBarCallback {
	final AboutMissActivity activity;

	AboutMissFinishListener(AboutMissActivity onCreate) {
		this.activity = onCreate;
	}

	@Override
	public final void onAction() {
		activity.finish();
	}
}
