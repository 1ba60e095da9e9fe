/*
 * Handles double taps on a ClipZoomImageViewForMoment. Each accepted tap starts a ZoomAnimator
 * centred on the tap point: it zooms toward midScale when the current scale is below midScale, and
 * back toward minScale otherwise.
 */
package com.cydetro.chat.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class DoubleTapZoomListener extends GestureDetector.SimpleOnGestureListener {

	final ClipZoomImageViewForMoment view;

	DoubleTapZoomListener(ClipZoomImageViewForMoment owner) {
		view = owner;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// layoutDone acts as a gate. While it is true, double taps are still consumed (the method
		// returns true) but start no new zoom.
		if (!view.layoutDone) {
			float x = e.getX();
			float y = e.getY();
			if (view.getScale() < view.midScale) {
				view.postDelayed(new ZoomAnimator(view,
						view.midScale, x, y), 16);
				view.layoutDone = true;
			} else {
				view.postDelayed(new ZoomAnimator(view, view.minScale, x, y), 16);
				view.layoutDone = true;
			}
		}
		return true;
	}
}
