/*
 * Styles the signup button from the registration password field and records in canRegister whether
 * the password has at least six characters.
 */
package com.cydetro.chat.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.cydetro.chat.R;

final class PasswordLengthWatcher implements TextWatcher {
		final ContinueWithEmailActivity activity;
		PasswordLengthWatcher(final ContinueWithEmailActivity activity) {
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
			final String password = s.toString();

			// Clearing the field only dims the button; canRegister keeps whatever value the last
			// non-empty text gave it.
			if (password.length() == 0) {
				this.activity.signupNextTv
						.setTextColor(this.activity.context.getResources()
								.getColor(R.color.common_text_color_23));
				this.activity.signupNextLayout
						.setBackgroundResource(R.drawable.login_unnext_btn_selector);
			} else {
				// Example: "abc12" (5 characters) sets canRegister to false and "abc123" sets it
				// to true, while both show the active button style.
				if (password.length() < 6) {
					this.activity.canRegister = false;
				} else {
					this.activity.canRegister = true;
				}
				this.activity.signupNextTv
						.setTextColor(this.activity.context.getResources()
								.getColor(R.color.white));
				this.activity.signupNextLayout
						.setBackgroundResource(R.drawable.login_next_btn_selector);
			}
		}
	}
