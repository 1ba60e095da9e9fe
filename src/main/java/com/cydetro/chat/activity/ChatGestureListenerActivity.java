/*
 * Base activity that passes every touch event to a GestureDetector, whose callbacks go to
 * ChatGestureFlingListener, before normal dispatch.
 */
package com.cydetro.chat.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.cydetro.chat.BaseActivity;

public abstract class ChatGestureListenerActivity extends BaseActivity {

	private GestureDetector gestureDetector;
	ChatGestureFlingTarget gestureListener;
	/**
	 * The flag starts false; subclasses change it through setGestureEnabled.
	 */
	boolean gestureEnabled = false;

	 public final void setGestureEnabled(boolean enableTouch) {
		 gestureEnabled = enableTouch;
	 }
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector's return value is ignored, so the event always continues to the normal view
		// dispatch as well.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The detector is created in onCreate, so dispatchTouchEvent depends on onCreate having
		// run before the first touch event.
		gestureDetector = new GestureDetector(this, new ChatGestureFlingListener(this));
	}
	

}
