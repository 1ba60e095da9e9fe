package com.cydetro.chat.activity;

import android.view.MotionEvent;
import android.view.View;

final class VideoSurfaceTouchListener implements android.view.View.OnTouchListener {
	final NewVideoActivity activity;

	VideoSurfaceTouchListener(final NewVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(final View button, final MotionEvent event) {
		// Touches are consumed whenever a recorder exists. Only ACTION_DOWN focuses the preview.
		boolean success = true;
		if (this.activity.recorder == null) {
			success = false;
		}
		else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				NewVideoActivity.focusPreview(this.activity);
			default:

			}
		}
		return success;
	}
}
