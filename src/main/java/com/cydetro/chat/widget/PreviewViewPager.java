/*
 * A ViewPager that catches IllegalArgumentException thrown while intercepting or handling touch
 * events. It prints the stack trace and returns false instead of letting the exception propagate.
 */
package com.cydetro.chat.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PreviewViewPager extends ViewPager {

	public PreviewViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// report the event as not handled
			e.printStackTrace();
		}
		// A false result from interception leaves the event to the child views.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// report the event as not handled
			e.printStackTrace();
		}
		return false;
	}
}
