/*
 * Implements the FlingScroller contract with android.widget.Scroller. fling starts a bounded
 * deceleration, advance steps it and reports whether it continues, and getCurrentX/Y read the
 * position.
 */
package com.cydetro.chat.view.photoview;

import android.content.Context;
import android.widget.Scroller;

final class ScrollerFlingScroller extends FlingScroller {

	private Scroller scroller;

	public ScrollerFlingScroller(Context context) {
		this.scroller = new Scroller(context);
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
		// Scroller.fling takes no overscroll ranges, so the position stays clamped within the
		// given min and max on each axis.
		this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX,
				minY, maxY);
	}
}
