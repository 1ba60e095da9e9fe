/*
 * Handles the send button. When the screen was not opened from the image flow, it first swaps the
 * video player for the still fakeImage and pauses playback. In both cases it then starts the exit
 * animation if exitAnimating is set.
 */
package com.cydetro.chat.activity;

import android.view.View;

final class SendClickListener implements android.view.View.OnClickListener {
	final NewMomentDescribeActivity activity;

	SendClickListener(final NewMomentDescribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View button) {
		if (this.activity.fromImageFlow) {
			if (this.activity.exitAnimating) {
				// The flag is cleared before animateToExit, so a second click finds it false and
				// does nothing.
				this.activity.exitAnimating = false;
				this.activity.animateToExit();
			}
		} else {
			this.activity.fakeImage.setVisibility(View.VISIBLE);
			this.activity.videoPlayerView.setVisibility(View.GONE);
			this.activity.videoPlayerView.pause();
			if (this.activity.exitAnimating) {
				this.activity.exitAnimating = false;
				this.activity.animateToExit();
			}
		}
	}
}
