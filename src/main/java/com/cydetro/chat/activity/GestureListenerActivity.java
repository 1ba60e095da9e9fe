/*
 * Base activity that watches every touch to close the screen on a quick rightward swipe.
 * dispatchTouchEvent feeds each event to a VelocityTracker and records the down and up points. On
 * ACTION_UP it decides whether the motion was such a swipe; other events pass on to the normal
 * dispatch.
 */
package com.cydetro.chat.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.cydetro.chat.BaseActivity;

public abstract class GestureListenerActivity extends BaseActivity {
	private boolean disabled = false;
	private boolean handled = false;
	private boolean pending = false;
	/**
	 * 手指按下的点为(downX, downY)
	 */
	private float downX;
	private float downY;
	/**
	 * 手指离开屏幕时的点为(upX, upY)
	 */
	private float upX;
	private float upY;
	private VelocityTracker velocityTracker;
	private ActivityTagInterface gestureHandler;


	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean dispatched = false;
		if (!disabled) {
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}
			velocityTracker.addMovement(event);
			// Any action not listed here, including ACTION_CANCEL and pointer actions, sets
			// handled true and is passed on.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Log.v("event", "ACTION_DOWN");
				handled = true;
				downX = event.getRawX();
				downY = event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				handled = true;
				break;
			case MotionEvent.ACTION_UP:
				upX = event.getRawX();
				upY = event.getRawY();
				// Example: down at x=50 and up at x=200 gives xDistance 150. yDistance must stay
				// within ±80 pixels. The 1000 unit gives velocities in pixels per second.
				int xDistance = (int) (upX - downX);
				int yDistance = (int) (downY - upY);
				velocityTracker.computeCurrentVelocity(1000);
				int yVelocity = Math.abs((int) velocityTracker.getYVelocity());
				velocityTracker.computeCurrentVelocity(1000);
				int xVelocity = Math.abs((int) velocityTracker.getXVelocity());
				// A fast, mostly horizontal swipe to the right closes the screen
				if (xDistance > 100 && yDistance < 80 && yDistance > -80
						&& yVelocity < 1000 && xVelocity > 500) {
					// When a gesture handler is set the screen is not finished here. Either way,
					// the ACTION_UP of a swipe is not passed on to the views.
					if (gestureHandler == null) {
						finish();
					}
					handled = false;
				} else {
					handled = true;
				}
				// The tracker is released after each ACTION_UP; the next event obtains a new one.
				velocityTracker.recycle();
				velocityTracker = null;
				break;
			default:
				handled = true;
				break;
			}
			if (handled) {
				dispatched = super.dispatchTouchEvent(event);
			}
			handled = false;
		} else {
			// When disabled, every event goes straight to the normal dispatch.
			dispatched = super.dispatchTouchEvent(event);
		}
		return dispatched;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
