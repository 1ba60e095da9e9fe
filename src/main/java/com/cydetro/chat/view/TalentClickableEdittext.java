/*
 * An EditText that listens to its own touches, recording when a press starts and working out how
 * long it lasted when it ends.
 */
package com.cydetro.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class TalentClickableEdittext extends EditText implements
		View.OnTouchListener {
	public TalentClickableEdittext(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.setOnTouchListener(this);
	}

	public TalentClickableEdittext(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		this.setOnTouchListener(this);
	}

	/**
	 * Time of the last ACTION_DOWN in milliseconds, or null when no press is in progress.
	 */
	public Long touchDownTime = null;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			Long timeNow = System.currentTimeMillis();
			if (touchDownTime != null) {

				Long diff = timeNow - touchDownTime;
			}
			touchDownTime = null;
			break;
		}
		// Returning false lets the EditText still handle the touch normally.
		return false;
	}

}
