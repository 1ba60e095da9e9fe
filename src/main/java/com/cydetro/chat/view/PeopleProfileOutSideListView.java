/*
 * ListView that logs, under the tag xys, what each touch stage returns (dispatch, intercept and
 * handling) for down, up and move events, without changing any of ListView's decisions.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import chat.log.Logger;

public class PeopleProfileOutSideListView extends ListView{
	
	public boolean touchEnabled = true;
	
	public PeopleProfileOutSideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PeopleProfileOutSideListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only DOWN, UP and MOVE are logged; every action goes through a single super call,
		// whose result is returned.
		boolean handled = super.dispatchTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Logger.error("xys", "OutSideListView dispatchTouchEvent ACTION_DOWN" + handled);
			break;
		case MotionEvent.ACTION_UP:
			Logger.error("xys", "OutSideListView dispatchTouchEvent ACTION_UP" + handled);
			break;
		case MotionEvent.ACTION_MOVE:
			Logger.error("xys", "OutSideListView dispatchTouchEvent ACTION_MOVE" + handled);
			break;
		}
	
		return handled;
	}
	

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Super runs first, so the log shows the value ListView actually returned, and that value
		// is passed on unchanged.
		boolean intercepted = super.onInterceptTouchEvent(ev);
		// getAction is compared as a raw value, so secondary pointer events, which carry a pointer
		// index, match no case; CANCEL is not logged either.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Logger.error("xys", "OutSideListView onInterceptTouchEvent ACTION_DOWN" + intercepted);
			break;
		case MotionEvent.ACTION_UP:
			Logger.error("xys", "OutSideListView onInterceptTouchEvent ACTION_UP" + intercepted);
			break;
		case MotionEvent.ACTION_MOVE:
			Logger.error("xys", "OutSideListView onInterceptTouchEvent ACTION_MOVE" + intercepted);
			break;
		}
		return intercepted;
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A true result here means ListView consumed the event, and the parent receives that value
		// as is.
		boolean consumed = super.onTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Logger.error("xys", "OutSideListView onTouchEvent ACTION_DOWN" + consumed);
			break;
		case MotionEvent.ACTION_UP:
			Logger.error("xys", "OutSideListView onTouchEvent ACTION_UP" + consumed);
			break;
		case MotionEvent.ACTION_MOVE:
			Logger.error("xys", "OutSideListView onTouchEvent ACTION_MOVE" + consumed);
			break;
		}
		return consumed;
	}
}
