/*
 * A GridView that turns the hosting activity's gesture handling on while a finger is down and off
 * when it lifts, but only when that activity is a ChatGestureListenerActivity. Touches are
 * otherwise handled by GridView as usual.
 */
package com.cydetro.chat.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.cydetro.chat.activity.ChatGestureListenerActivity;

public class TalentEmojiGridView extends GridView {
	private Activity activity;

	public TalentEmojiGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The context must be an Activity; any other context makes this cast throw
		// ClassCastException.
		activity = (Activity) context;
	}

	public TalentEmojiGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (Activity) context;
	}

	public TalentEmojiGridView(Context context) {
		super(context);
		activity = (Activity) context;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (activity instanceof ChatGestureListenerActivity) {
				((ChatGestureListenerActivity) activity)
						.setGestureEnabled(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (activity instanceof ChatGestureListenerActivity) {
				((ChatGestureListenerActivity) activity)
						.setGestureEnabled(false);
			}
		default:
			break;
		}
		// Every event still reaches GridView for scrolling and item clicks.
		return super.onTouchEvent(ev);
	}
}
