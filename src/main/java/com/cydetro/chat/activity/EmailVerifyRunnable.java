/*
 * Sends a login request with the activity's email and password as they stand when this runs, and
 * reports to a LoginResultHandler built around this runnable.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.util.LoginRequest;

final class EmailVerifyRunnable implements Runnable {
		final ContinueWithEmailActivity activity;
		EmailVerifyRunnable(final ContinueWithEmailActivity activity) {
			this.activity = activity;
		}
	@Override
		public final void run() {
			final LoginResultHandler handler = new LoginResultHandler(this);
			new LoginRequest(handler, this.activity.email,
					this.activity.password).execute();
		}
	}
