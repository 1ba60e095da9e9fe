/*
 * Adapts OverScroller to the FlingScroller contract. fling starts a deceleration within the given
 * bounds. advance steps the animation and reports whether it is still running, and getCurrentX/Y
 * give the position reached after each step.
 */
package com.cydetro.chat.view.photoview;

import android.content.Context;
import android.widget.OverScroller;

final class OverScrollerFlingScroller extends FlingScroller {

	private OverScroller scroller;

	public OverScrollerFlingScroller(Context context) {
		this.scroller = new OverScroller(context);
	}

	@Override
	public boolean advance() {
		return this.scroller.computeScrollOffset();
	}

	@Override
	public void stopFling() {
		this.scroller.forceFinished(true);
	}

	@Override
	public int getCurrentX() {
		return this.scroller.getCurrX();
	}

	@Override
	public int getCurrentY() {
		return this.scroller.getCurrY();
	}

	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY) {
		// The two trailing zeros are the overscroll ranges, so the fling never travels past the
		// min/max bounds.
		this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX,
				minY, maxY, 0, 0);
	}
}
