/*
 * Locks swiping on the sliding activity whenever a touch goes down on the view; every other action
 * is ignored here.
 */
package com.cydetro.chat.util;

import android.view.MotionEvent;
import android.view.View;

import com.cydetro.chat.activity.SlidingActivity;

final class SlidingTouchListener implements View.OnTouchListener {

	final SlidingActivity activity;

	SlidingTouchListener(SlidingActivity slidingActivity) {
		activity = slidingActivity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
		// Returning false lets the view handle the event as well.
		case MotionEvent.ACTION_DOWN:
			activity.lockSwipe();
		}
		return false;
	}
}
