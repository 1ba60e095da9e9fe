/*
 * Treats a fling that ends more than 250 raw pixels to the right of where it started as handled.
 * It finishes the activity only when gestureEnabled is false and no gestureListener is set. Any
 * other fling goes to the default handler.
 */
package com.cydetro.chat.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ChatGestureFlingListener extends GestureDetector.SimpleOnGestureListener {

	final ChatGestureListenerActivity activity;

	ChatGestureFlingListener(ChatGestureListenerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		// For example, a drag from x=100 to x=400 gives 300, which passes the test.
		if (e2.getRawX() - e1.getRawX() > 250) {
			if (activity.gestureEnabled) {
			} else if (activity.gestureListener != null) {
				ChatGestureFlingTarget target = activity.gestureListener;
			} else {
				activity.finish();
			}
			return true;
		} else {
			return super.onFling(e1, e2, velocityX, velocityY);
		}
	}
}
