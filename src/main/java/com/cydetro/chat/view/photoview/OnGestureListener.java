/*
 * Callbacks from the touch handlers: drag deltas, fling start and velocity, and pinch scale factor
 * with its focus point.
 */
package com.cydetro.chat.view.photoview;

public interface OnGestureListener {

	public void onDrag(float dx, float dy);

	public void onFling(float startX, float startY, float velocityX,
			float velocityY);

	public void onScale(float scaleFactor, float focusX, float focusY);
}
