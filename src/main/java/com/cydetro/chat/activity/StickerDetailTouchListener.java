/*
 * Tracks touches on the sticker grid for the long-press preview. A down event records the raw
 * start point. A move event drives the preview through handleGridTouch, but only after a long
 * click has set loaded. An up event dismisses the popup and clears both the point and the flag.
 */
package com.cydetro.chat.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class StickerDetailTouchListener implements View.OnTouchListener
{
	final StickerDetailPageActivity activity;

	StickerDetailTouchListener(StickerDetailPageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		boolean rs = false;
		// Asking the scroll view not to intercept keeps move events arriving here instead of
		// scrolling the page.
		activity.scrollView.requestDisallowInterceptTouchEvent(true);
		switch(event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					Log.v("ACTION","ACTION_DOWN");
					activity.rawX = event.getRawX();
					activity.rawY = event.getRawY();
				break;
				case MotionEvent.ACTION_UP:
					Log.v("ACTION","ACTION_UP");
					activity.previewPopup.dismiss();
					activity.rawX = 0;
					activity.rawY = 0;
					activity.loaded = false;
				break;
				case MotionEvent.ACTION_MOVE:
					Log.v("ACTION","ACTION_MOVE1");
					if (activity.loaded)
					{
						Log.v("ACTION","ACTION_MOVE2");
						StickerDetailPageActivity.handleGridTouch(activity, event);
					}
					// Move events are consumed even when no preview is active; down and up return
					// false, so other handlers still receive them.
					rs = true;
				break;
				default: break;
			}
		return rs;
	}
}
