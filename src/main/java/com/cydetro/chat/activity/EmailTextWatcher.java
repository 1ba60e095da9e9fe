/*
 * Updates the continue-with-email button as the email text changes and, unless suppressed, starts
 * the avatar lookup for the typed email.
 */
package com.cydetro.chat.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.cydetro.chat.R;

final class EmailTextWatcher implements TextWatcher {
		final ContinueWithEmailActivity activity;
		EmailTextWatcher(final ContinueWithEmailActivity activity) {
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
		public final void onTextChanged(final CharSequence s,
				final int start, final int before, final int count) {
			// The text is read from emailEdit rather than from s. An empty field gets the dimmed
			// text colour and the unnext background; any other length gets white text and the next
			// background.
			if (this.activity.emailEdit.getText().toString()
					.length() == 0) {
				this.activity.withEmailTv
						.setTextColor(this.activity.context.getResources()
								.getColor(R.color.common_text_color_23));
				this.activity.withEmailLayout
						.setBackgroundResource(R.drawable.login_unnext_btn_selector);
			} else {
				this.activity.withEmailTv
						.setTextColor(this.activity.context.getResources()
								.getColor(R.color.white));
				this.activity.withEmailLayout
						.setBackgroundResource(R.drawable.login_next_btn_selector);
			}
			// While suppressWatcher is true, text changes still restyle the button but start no
			// avatar lookup.
			if (this.activity.suppressWatcher == false) {
				ContinueWithEmailActivity.loadAvatarForTypedEmail(this.activity);
			}
		}
}
