package com.cydetro.chat.util;

import android.view.MotionEvent;
import android.view.View;

import com.cydetro.chat.activity.SlidingActivity;

final class SlidingTouchListener implements View.OnTouchListener {

	final SlidingActivity activity;

	SlidingTouchListener(SlidingActivity paramSlidingActivity) {
		activity = paramSlidingActivity;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		switch (paramMotionEvent.getAction()) {
		// 0 is ACTION_DOWN. Returning false lets the view handle the event as well.
		case 0:
			activity.lockSwipe();
		}
		return false;
	}
}
