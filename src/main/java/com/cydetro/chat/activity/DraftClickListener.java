/*
 * Click handler for the draft button: it starts the preview animation through animateToPreview,
 * but only when exitAnimating is not set.
 */
package com.cydetro.chat.activity;

import android.view.View;

final class DraftClickListener implements android.view.View.OnClickListener {
	final NewMomentDescribeActivity activity;

	DraftClickListener(final NewMomentDescribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View draftButton) {
		if (!this.activity.exitAnimating) {
			NewMomentDescribeActivity.animateToPreview(this.activity);
		}
	}
}
