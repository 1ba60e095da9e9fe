package com.cydetro.chat.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import chat.log.Logger;

/**
 * A ViewPager that reports touches to an optional callback and can turn page swiping off. Each
 * intercept check calls onOpen, and each release handled while scrolling is enabled calls onClose.
 */
public class ScrollViewPager extends ViewPager {
	

	private boolean scrollEnabled = true;
	public ActionPairCallback touchCallback;
	public Activity activity;
	
	public ScrollViewPager(Context context) {
		super(context);
		// The context must be an Activity; any other context fails this cast.
		activity = (Activity) context;
	}

	public ScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (Activity) context;
	}
	
	/** setAdapter(adapter), under the shrunk ViewPager's name. */
	public final void a(android.support.v4.view.PagerAdapter listener) {
		setAdapter(listener);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		Logger.error("ACTION", "onInterceptTouchEvent");
		if (touchCallback != null) {
			touchCallback.onOpen();
		}
		if (scrollEnabled) {
			// An IllegalArgumentException from the pager's own intercept check is treated as not
			// intercepting.
			try {
				return super.onInterceptTouchEvent(ev);
			}catch (IllegalArgumentException ex) {
				return false;
			}
		} else {
			// Never allow swiping to switch between pages
			return true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		/*
		 * Don't do anything with intercepted touch events if we're not
		 * scrolling.
		 */
		if (scrollEnabled) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_UP:
					if (touchCallback != null) {
						touchCallback.onClose();
					}
				break;
			}
			return super.onTouchEvent(ev);
		} else {
			// When disabled, the pager intercepts every touch but consumes none of them, so
			// neither the children nor the pager act on it.
			return false;
		}
	}
}
