/*
 * Top bar action that saves the draft text, finishes the describe activity with the back slide
 * animation, and then deletes the video cache.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.R;
import com.cydetro.chat.view.TopBarCallback;

final class ExitConfirmListener implements TopBarCallback {
	final NewMomentDescribeActivity activity;

	ExitConfirmListener(final NewMomentDescribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		this.activity.saveDraftText();
		this.activity.finish();
		this.activity.overridePendingTransition(R.anim.slide_left_in2,
				R.anim.slide_right_out);
		this.activity.deleteVideoCache();
	}
}
