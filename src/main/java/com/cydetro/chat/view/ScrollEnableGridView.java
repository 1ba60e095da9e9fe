/*
 * A GridView that cannot be scrolled by touch: move events are swallowed before they reach the
 * grid, while presses and releases still pass through so items can be tapped.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class ScrollEnableGridView extends GridView {

	public ScrollEnableGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 拦下移动事件，不让列表滚动
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = false;
		int act = ev.getAction();
		switch(act) {
			case MotionEvent.ACTION_MOVE:
					// Returning true reports the move as handled, so the grid never sees it.
					return true;
			default:
				result = super.dispatchTouchEvent(ev);
		}
		return result;
	}

	public ScrollEnableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
