/*
 * Switches the send button to the keyboard look and shows the emoji input view. It then scrolls
 * the list to the bottom 200 ms later, after the panel has had time to appear.
 */
package com.cydetro.chat.activity.message;

import android.os.Handler;
import android.view.View;

import com.cydetro.chat.R;

final class KeyboardButtonRunnable implements Runnable {

	final ChatActivity activity;
	
	KeyboardButtonRunnable(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.sendButton.setBackgroundResource(R.drawable.chat_keyboard_btn_selector);
		activity.emojiInputView.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new ScrollToBottomRunnable(this), 200);
	}
}
