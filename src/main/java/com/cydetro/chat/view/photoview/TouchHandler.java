/*
 * Common base for the touch detectors: it holds the gesture listener they notify and declares
 * scaling state and event handling.
 */
package com.cydetro.chat.view.photoview;

import android.view.MotionEvent;

/**
 * @see DragFlingDetector
 * @see ScaleDragDetector
 */
public abstract class TouchHandler {

	OnGestureListener listener;

	public abstract boolean isScaling();

	public abstract boolean onTouchEvent(final MotionEvent event);
}
