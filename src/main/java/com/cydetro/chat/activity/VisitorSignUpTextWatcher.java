/*
 * Keeps the sign-up submit button's background in step with the input field. Each text change
 * picks one of two drawables depending on whether the field is empty, and the before and after
 * callbacks do nothing.
 */
package com.cydetro.chat.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.cydetro.chat.R;

final class VisitorSignUpTextWatcher implements TextWatcher {

	final VisitorSignUpActivity activity;

	VisitorSignUpTextWatcher(VisitorSignUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The field is read directly rather than from s, so the check sees its current full text.
		if (activity.inputText.getText().toString().length() != 0) {
			activity.submitButton
					.setBackgroundResource(R.drawable.userprofile_chat_btn_selector);
		} else {
			activity.submitButton
					.setBackgroundResource(R.drawable.button_light_blue);
		}
	}
}
