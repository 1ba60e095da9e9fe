/*
 * Adds pinch zoom to multi-pointer drag and fling. Every event goes first to a
 * ScaleGestureDetector, whose listener forwards scale steps, and then to the drag logic. isScaling
 * reflects whether a pinch is in progress.
 */
package com.cydetro.chat.view.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

final class ScaleDragDetector extends MultiPointerDetector {

	private final ScaleGestureDetector.OnScaleGestureListener scaleListener;
	private final ScaleGestureDetector scaleDetector;

	public ScaleDragDetector(final Context context) {
		super(context);
		this.scaleListener = new ScaleGestureListener(this);
		this.scaleDetector = new ScaleGestureDetector(context, this.scaleListener);
	}

	@Override
	public final boolean isScaling() {
		return this.scaleDetector.isInProgress();
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// The scale detector sees each event before drag handling. Its return value is ignored,
		// and the result comes from the drag path.
		this.scaleDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
}
