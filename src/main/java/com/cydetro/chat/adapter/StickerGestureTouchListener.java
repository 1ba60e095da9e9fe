/*
 * Turns the hosting ChatGestureListenerActivity's gesture handling on and off as touches on an
 * emoji grid page begin and end; any other context is left alone.
 */
package com.cydetro.chat.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.cydetro.chat.activity.ChatGestureListenerActivity;

final class StickerGestureTouchListener implements OnTouchListener
{
	final StickerPagerAdapter outer;

	StickerGestureTouchListener(StickerPagerAdapter outer)
	{
		this.outer = outer;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction())
		{
			// The activity's gesture handling is on while a finger is down and off on release.
			case MotionEvent.ACTION_DOWN: {
				if (outer.context instanceof ChatGestureListenerActivity)
				{
					((ChatGestureListenerActivity) outer.context).setGestureEnabled(true);
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				if (outer.context instanceof ChatGestureListenerActivity)
				{
					((ChatGestureListenerActivity) outer.context).setGestureEnabled(false);
				}
				break;
			}
			default: break;
		}
		// Returning false leaves the event unconsumed, so the touched view still gets to handle
		// it.
		return false;
	}
}
