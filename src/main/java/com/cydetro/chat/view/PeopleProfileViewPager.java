/*
 * ViewPager whose paging can be switched off through swipeEnabled. While it is off, the pager
 * neither intercepts nor handles touches, so events pass to its pages and are not consumed here.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PeopleProfileViewPager extends ViewPager {

	public boolean swipeEnabled = true;

	public PeopleProfileViewPager(Context context) {
		super(context);
	}

	public PeopleProfileViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return swipeEnabled ? super.onInterceptTouchEvent(ev) : false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return swipeEnabled ? super.onTouchEvent(ev) : false;
	}
	
}
