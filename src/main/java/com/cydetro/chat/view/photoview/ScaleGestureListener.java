/*
 * Bridges ScaleGestureDetector callbacks to the OnGestureListener held by the owning
 * ScaleDragDetector, passing each step's scale factor and focus point.
 */
package com.cydetro.chat.view.photoview;

import android.view.ScaleGestureDetector;

final class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

	final ScaleDragDetector notifier;

	ScaleGestureListener(final ScaleDragDetector owner) {
		this.notifier = owner;
	}

	@Override
	public final boolean onScale(final ScaleGestureDetector detector) {
		this.notifier.listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		// Returning true marks the step as handled, so the next factor is measured relative to
		// this step rather than accumulated.
		return true;
	}

	@Override
	public final boolean onScaleBegin(final ScaleGestureDetector detector) {
		// Returning true lets the detector go on with the scale gesture.
		return true;
	}

	@Override
	public final void onScaleEnd(final ScaleGestureDetector detector) {
		// Do nothing
	}
}
