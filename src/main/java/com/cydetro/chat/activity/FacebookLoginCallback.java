/*
 * Receives the outcome of the social login on the email screen. Error and cancel hide the loading
 * indicator and show different toasts. Success starts the app's own login with the returned
 * profile.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.R;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.LoginListener2;
import com.cydetro.chat.util.LoginRequest;

import org.json.JSONException;
import org.json.JSONObject;

final class FacebookLoginCallback implements LoginListener2 {
		final ContinueWithEmailActivity activity;
		FacebookLoginCallback(final ContinueWithEmailActivity activity) {
			this.activity = activity;
		}
	@Override
		public final void onLoginError() {
			AppUtils.hideLoading(this.activity.rootLayout);
			this.activity.showToast3(this.activity
					.getString(R.string.me_tip_17));
		}
	@Override
		public final void onLoginSuccess(final JSONObject user) {
			try {
				// If "id" is missing, the exception is printed and pendingAccount keeps its
				// earlier value, which the login request then uses.
				this.activity.pendingAccount = user.getString("id");
			} catch (final JSONException e) {
				e.printStackTrace();
			}
			// The profile JSON travels with the callback, so that a failed app login can pass its
			// fields on to registration.
			final FacebookProfileCallback callback = new FacebookProfileCallback(
					this, user);
			new LoginRequest(callback, this.activity.pendingAccount).execute();
		}
	@Override
		public final void onLoginCancel() {
			AppUtils.hideLoading(this.activity.rootLayout);
			this.activity.showToast3(this.activity
					.getString(R.string.me_tip_36));
		}
	}
