/*
 * Main-thread step for a social account that has no app login. It hides loading and opens
 * RegisteEditProfileActivity with the registration type and the profile values gathered by
 * FacebookProfileCallback.
 */
package com.cydetro.chat.activity;

import android.content.Intent;

import chat.log.TaskHandler;

import com.cydetro.chat.util.AppUtils;

final class OpenRegisterProfileHandler implements TaskHandler {
		final FacebookProfileCallback parent;
		OpenRegisterProfileHandler(final FacebookProfileCallback parent) {
			this.parent = parent;
		}
	@Override
		public final void handle() {
			AppUtils.hideLoading(this.parent.parent.activity.rootLayout);
			final Intent i = new Intent(this.parent.parent.activity,
					RegisteEditProfileActivity.class);
			i.putExtra("registe_type", "registe_type_facebook");
			// Extras come from activity fields set earlier: savedToken holds the birthday,
			// savedEmail the gender and savedPassword the name. Unlike the main-tab path, this
			// handler does not finish the email screen.
			i.putExtra("facebookAccount",
					this.parent.parent.activity.pendingAccount);
			i.putExtra("birthday", this.parent.parent.activity.savedToken);
			i.putExtra("gender", this.parent.parent.activity.savedEmail);
			i.putExtra("name", this.parent.parent.activity.savedPassword);
			this.parent.parent.activity.startActivity(i);
		}
}
