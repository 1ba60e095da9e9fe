/*
 * Dialog click handler for NewMomentActivity that shows the soft keyboard on the edit text, but
 * only while the edit-text layout is on screen.
 */
package com.cydetro.chat.activity;

import android.content.DialogInterface;

import com.cydetro.chat.util.AppUtils;

final class HideKeyboardOnClickListener implements DialogInterface.OnClickListener {
	final NewMomentActivity activity;

	HideKeyboardOnClickListener(NewMomentActivity momentActivity) {
		this.activity = momentActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// isShown also requires every ancestor to be visible, so a hidden parent skips the
		// keyboard.
		if(this.activity.editTextLayout.isShown()) {
			AppUtils.showKeyboard(this.activity.editText);
		}
	}
}
