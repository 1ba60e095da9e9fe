/*
 * Tap-to-focus handler for the video preview. Once a recorder exists and the activity is created,
 * a press is passed to checkCameraFocus and every event is consumed.
 */
package com.cydetro.chat.activity;

import android.view.MotionEvent;
import android.view.View;

final class VideoTouchListener implements android.view.View.OnTouchListener {
	final NewVideoActivity activity;

	VideoTouchListener(final NewVideoActivity video) {
		this.activity = video;
	}

	@Override
	public final boolean onTouch(final View button, final MotionEvent event) {
		// Before a recorder exists or before creation completes, events are reported as unhandled.
		if (this.activity.recorder == null) {
			return false;
		}
		if (!(this.activity.created)) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.activity.checkCameraFocus(event);
		// ACTION_DOWN falls through into default, so it is consumed as well.
		default:
			return true;
		}
	}
}
