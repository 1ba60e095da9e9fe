/*
 * Keeps the visitor nickname and the login button background in step with the nickname field. Each
 * text change copies the field's text into the activity's nickname, which the login runnable reads
 * later.
 */
package com.cydetro.chat.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.cydetro.chat.R;

/**
 * 监听输入框内容，更新按钮背景
 * 
 * 
 */
final class VisitorLoginTextWatcher implements TextWatcher {
	final VisitorLoginActivity activity;

	VisitorLoginTextWatcher(VisitorLoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only onTextChanged does any work; the other two callbacks are empty.
	 */
	@Override
	public final void afterTextChanged(Editable et) {
	}

	@Override
	public final void beforeTextChanged(CharSequence cs, int start, int before,
			int count) {

	}

	@Override
	public final void onTextChanged(CharSequence cs, int start, int before,
			int count) {
		this.activity.nickname = this.activity.nicknameEdit.getText().toString();
		// An empty nickname shows button_light_blue, and any text switches the button to
		// userprofile_chat_btn_selector.
		if (this.activity.nickname.length() != 0) {
			this.activity.loginButton.setBackgroundResource(
					R.drawable.userprofile_chat_btn_selector);
		} else {
			this.activity.loginButton.setBackgroundResource(R.drawable.button_light_blue);
		}
	}
}
