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
		// Only DOWN, UP and MOVE are logged; other actions pass straight to the final super call,
		// whose result is returned.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Logger.error("xys", "OutSideListView dispatchTouchEvent ACTION_DOWN" + super.dispatchTouchEvent(ev));
			break;
		case MotionEvent.ACTION_UP:
			Logger.error("xys", "OutSideListView dispatchTouchEvent ACTION_UP" + super.dispatchTouchEvent(ev));
			break;
		case MotionEvent.ACTION_MOVE:
			Logger.error("xys", "OutSideListView dispatchTouchEvent ACTION_MOVE" + super.dispatchTouchEvent(ev));
			break;
		}
	
		return super.dispatchTouchEvent(ev);
	}
	

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Logger.error("xys", "OutSideListView onInterceptTouchEvent ACTION_DOWN" + super.onInterceptTouchEvent(ev));
			break;
		case MotionEvent.ACTION_UP:
			Logger.error("xys", "OutSideListView onInterceptTouchEvent ACTION_UP" + super.onInterceptTouchEvent(ev));
			break;
		case MotionEvent.ACTION_MOVE:
			Logger.error("xys", "OutSideListView onInterceptTouchEvent ACTION_MOVE" + super.onInterceptTouchEvent(ev));
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Logger.error("xys", "OutSideListView onTouchEvent ACTION_DOWN" + super.onTouchEvent(ev));
			break;
		case MotionEvent.ACTION_UP:
			Logger.error("xys", "OutSideListView onTouchEvent ACTION_UP" + super.onTouchEvent(ev));
			break;
		case MotionEvent.ACTION_MOVE:
			Logger.error("xys", "OutSideListView onTouchEvent ACTION_MOVE" + super.onTouchEvent(ev));
			break;
		}
		return super.onTouchEvent(ev);
	}
}
