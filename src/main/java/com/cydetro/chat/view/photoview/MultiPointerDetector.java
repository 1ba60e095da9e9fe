/*
 * Extends drag and fling detection to multi-touch by following one active pointer id. The base
 * class then reads coordinates at that pointer's index. When the active pointer lifts while
 * another remains, the other pointer takes over, and lastX/lastY move to its position so the next
 * delta does not jump. The index is recomputed on every event because indices can shift between
 * events while ids stay stable.
 */
package com.cydetro.chat.view.photoview;

import android.content.Context;
import android.view.MotionEvent;

class MultiPointerDetector extends DragFlingDetector {

	private int activePointerId = MotionEvent.INVALID_POINTER_ID;
	private int activePointerIndex = 0;

	public MultiPointerDetector(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			this.activePointerId = event.getPointerId(0);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			this.activePointerId = MotionEvent.INVALID_POINTER_ID;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Pulls the index of the lifted pointer out of the action's pointer-index bits.
			final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			final int pointerId = event.getPointerId(pointerIndex);
			if (pointerId == this.activePointerId) {
				// This was our active pointer going up.
				// Choose a new active pointer and adjust accordingly.
				final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
				this.activePointerId = event.getPointerId(newPointerIndex);
				this.lastX = event.getX(newPointerIndex);
				this.lastY = event.getY(newPointerIndex);
			}
			break;
		}

		// With no active pointer, for example after up or cancel, id 0 is looked up.
		// findPointerIndex gives -1 when that id is absent from the event.
		this.activePointerIndex = event.findPointerIndex(this.activePointerId != MotionEvent.INVALID_POINTER_ID ? this.activePointerId
				: 0);
		return super.onTouchEvent(event);
	}

	@Override
	final float getEventX(final MotionEvent event) {
		float x = 0;
		try {
			// If the stored index is not valid for this event, the exception is caught and the
			// first pointer's coordinate is used instead.
			x = event.getX(this.activePointerIndex);
		} catch (final Exception e) {
			x = event.getX();
		}
		return x;
	}

	@Override
	final float getEventY(final MotionEvent event) {
		float y = 0;
		try {
			y = event.getY(this.activePointerIndex);
		} catch (final Exception e) {
			y = event.getY();
		}
		return y;
	}
}
