package com.cydetro.chat.view.photoview;

/**
 * A fling driven frame by frame: fling starts it, advance steps it (false once it has stopped).
 */
public abstract class FlingScroller {

	public abstract boolean advance();

	public abstract void stopFling();

	public abstract int getCurrentX();

	public abstract int getCurrentY();

	public abstract void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY);
}
