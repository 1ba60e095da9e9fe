/*
 * Turns one pointer's touch stream into drag and fling callbacks on the listener inherited from
 * TouchHandler. A drag starts only once the pointer has moved at least the touch slop away from
 * the down point. From then on, each move reports the delta since the last reported position. On
 * release, a VelocityTracker fed during the gesture decides whether to report a fling. Subclasses
 * override getEventX and getEventY to read a different pointer.
 */
package com.cydetro.chat.view.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class DragFlingDetector extends TouchHandler {

	/**
	 * Last reported position. It only advances while dragging, so before the slop is crossed each
	 * delta is measured from the down point. MultiPointerDetector also resets it when the active
	 * pointer changes.
	 */
	float lastX;
	float lastY;

	/**
	 * Density-scaled pixels, taken from ViewConfiguration.
	 */
	final float touchSlop;
	/**
	 * Density-scaled pixels per second, in the same units as computeCurrentVelocity(1000) below.
	 */
	final float minFlingVelocity;

	private boolean dragging;
	private VelocityTracker velocityTracker;

	public DragFlingDetector(Context context) {
		final ViewConfiguration config = ViewConfiguration.get(context);
		this.minFlingVelocity = config.getScaledMinimumFlingVelocity();
		this.touchSlop = config.getScaledTouchSlop();
	}

	@Override
	public boolean isScaling() {
		return false;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A fresh tracker is obtained on every down. Cancel and up recycle it, so moves
			// arriving without a preceding down see null.
			this.velocityTracker = VelocityTracker.obtain();
			this.velocityTracker.addMovement(event);
			this.lastX = getEventX(event);
			this.lastY = getEventY(event);
			this.dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			final float nx = getEventX(event);
			final float ny = getEventY(event);
			final float dx = nx - this.lastX;
			final float dy = ny - this.lastY;

			if (!this.dragging) {
				// Example: with slop 8, a move of dx 6, dy 6 gives a distance of about 8.49, so
				// dragging begins and this same move is reported.
				this.dragging = (float) Math.sqrt(dx * dx + dy * dy) >= this.touchSlop;
			}

			if (this.dragging) {
				this.listener.onDrag(dx, dy);
				this.lastX = nx;
				this.lastY = ny;

				if (this.velocityTracker != null) {
					this.velocityTracker.addMovement(event);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			break;

		case MotionEvent.ACTION_UP:
			if (this.dragging) {
				if (this.velocityTracker != null) {
					this.lastX = getEventX(event);
					this.lastY = getEventY(event);

					// Compute velocity in pixels per second
					this.velocityTracker.addMovement(event);
					// The argument 1000 sets the units to pixels per second, so the velocities are
					// comparable with minFlingVelocity.
					this.velocityTracker.computeCurrentVelocity(1000);

					final float vX = this.velocityTracker.getXVelocity();
					final float vY = this.velocityTracker.getYVelocity();

					// If the velocity is greater than minVelocity, perform a
					// fling
					if (Math.max(Math.abs(vX), Math.abs(vY)) >= this.minFlingVelocity) {
						// The fling starts at the release point, and both velocity components are
						// negated before being passed on.
						this.listener.onFling(this.lastX, this.lastY, -vX, -vY);
					}
				}
			}

			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			break;
		}

		// Every event is reported as consumed, including actions the switch ignores.
		return true;
	}

	float getEventX(MotionEvent event) {
		return event.getX();
	}

	float getEventY(MotionEvent event) {
		return event.getY();
	}
}
