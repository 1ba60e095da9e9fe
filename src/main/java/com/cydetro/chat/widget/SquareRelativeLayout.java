/*
 * A RelativeLayout measured with the width spec on both axes, so its height is derived only from
 * the width constraint.
 */
package com.cydetro.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * <pre>
 * This class ensures the layout will always has the same width and height.
 * </pre>
 * 
 */
public class SquareRelativeLayout extends RelativeLayout {

	/**
	 * The four-argument RelativeLayout constructor requires API level 21.
	 */
	public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SquareRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareRelativeLayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's height spec is discarded. Example: a width spec of EXACTLY 300px measures
		// the layout at 300 by 300, whatever height was offered.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
