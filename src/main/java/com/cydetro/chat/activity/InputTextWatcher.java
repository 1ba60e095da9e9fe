/*
 * Tracks the login password field: each change stores the full text in the activity's password and
 * restyles the login button.
 */
package com.cydetro.chat.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.cydetro.chat.R;

final class InputTextWatcher implements
			TextWatcher {
		final ContinueWithEmailActivity activity;
		InputTextWatcher(final ContinueWithEmailActivity activity) {
			this.activity = activity;
		}
	@Override
		public final void afterTextChanged(final Editable s) {
		}
	@Override
		public final void beforeTextChanged(final CharSequence s,
				final int start, final int count, final int after) {
		}
	@Override
		public final void onTextChanged(final CharSequence s, final int start,
				final int before, final int count) {
			// The stored value is the whole current text, not the changed span, so
			// EmailVerifyRunnable sends exactly what the field shows.
			this.activity.password = s.toString();
			// Empty text gets the dimmed colour and the unnext background; one or more characters
			// get white text and the next background.
			if (this.activity.password.length() == 0) {
				this.activity.loginPasswordTv
						.setTextColor(this.activity.context.getResources()
								.getColor(R.color.common_text_color_23));
				this.activity.loginNextLayout
						.setBackgroundResource(R.drawable.login_unnext_btn_selector);
			} else {
				this.activity.loginPasswordTv
						.setTextColor(this.activity.context.getResources()
								.getColor(R.color.white));
				this.activity.loginNextLayout
						.setBackgroundResource(R.drawable.login_next_btn_selector);
			}
		}
	}
