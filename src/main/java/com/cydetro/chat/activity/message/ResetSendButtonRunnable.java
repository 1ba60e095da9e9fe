/*
 * Puts the record controls back to idle. It re-enables the keyboard button, closes whichever
 * recording dialogs are showing, restores the button's text and background, and resets the send
 * button.
 */
package com.cydetro.chat.activity.message;

import com.cydetro.chat.R;

final class ResetSendButtonRunnable implements Runnable {

	final ChatActivity activity;
	
	ResetSendButtonRunnable(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.keyboardButton.setEnabled(true);
        if(activity.recordTooShortDialog.isShowing()) {
        	activity.recordTooShortDialog.dismiss();
        }
        if(activity.recordDialog.isShowing()) {
        	activity.recordDialog.dismiss();
        }
        activity.keyboardButton.setText(R.string.message_btn_3);
        activity.keyboardButton.setBackgroundResource(R.drawable.clickable_button_unpress);
        activity.resetSendButton();
	}
}
