/*
 * Touch handler for the recording surface of NewVideoActivity: pressing down calls startRecord,
 * and lifting up calls stopSegment only when the paused flag is set.
 */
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
		// Touches are consumed whenever a recorder exists. A press records a segment until it ends.
		boolean success = true;
		// Without a recorder the event is reported as unhandled, so the view or other handlers may
		// still process it.
		if (this.activity.recorder == null) {
			success = false;
		}
		else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.activity.startRecord();
				break;
			case MotionEvent.ACTION_UP:
				if (this.activity.paused)
					this.activity.stopSegment();
				break;
			// Moves and all other actions are consumed without any effect.
			default:

			}
		}
		return success;
	}
}
