/*
 * An ImageView drawn rotated about its center; setAngle stores the degrees and requests a redraw.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RotatingImageView extends ImageView {
	
	private int angle = 0;

	public RotatingImageView(Context context) {
		super(context);
	}
	
	public RotatingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RotatingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public final void setAngle(int degree) {
		angle = degree;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int top = this.getTop();
		int left = this.getLeft();
		int down = this.getBottom();
		int right = this.getRight();
		// The pivot is half the view's size in its own coordinates, so a 100x60 view rotates about
		// (50, 30).
		float mX = (right - left) / 2.0f;
		float mY = (down - top) / 2.0f;

		// Restoring to the saved count keeps the rotation from affecting anything drawn after this
		// view.
		int index = canvas.save();
		canvas.rotate(angle, mX, mY);
		super.onDraw(canvas);
		canvas.restoreToCount(index);
	}
}
