/*
 * Scrolls the email screen when the soft keyboard opens or closes, after a 200 ms delay.
 */
package com.cydetro.chat.activity;

import android.os.Handler;

import com.bradavia.listener.KeyboardListener;

final class EmailKeyboardListener implements KeyboardListener {
	final ContinueWithEmailActivity activity;
	EmailKeyboardListener(final ContinueWithEmailActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onKeyboardChanged(final int height,
			final boolean isShow) {
		if (isShow) {
			// bottomOffset is a base height minus the keyboard height, where viewState 1 uses
			// scrollHeight and any other state uses movedHeight; e.g. 900 minus a 600 keyboard
			// scrolls to 300.
			if (this.activity.viewState == 1) {
				this.activity.bottomOffset = this.activity.scrollHeight
						- height;
			} else {
				this.activity.bottomOffset = this.activity.movedHeight
						- height;
			}
			// new Handler() binds to the calling thread's looper, and the posted runnables then
			// move to the main thread themselves.
			final Handler handler = new Handler();
			handler.postDelayed(new KeyboardShownScrollRunnable(this),
					200L);
		} else {
			final Handler handler = new Handler();
			handler.postDelayed(new KeyboardHiddenScrollRunnable(this),
					200L);
		}
	}
}
