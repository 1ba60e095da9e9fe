/*
 * Top bar back action on the filter screen; it shows the activity's exit dialog instead of
 * finishing right away.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class FilterBackListener implements TopBarCallback {
	final NewMomentFilterActivity activity;

	FilterBackListener(final NewMomentFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		this.activity.showExitDialog();
	}
}
