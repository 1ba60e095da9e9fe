/*
 * Finishes the user license agreement screen, through the activity passed in, when its top bar
 * action fires.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class UserLicenseFinishListener implements TopBarCallback {
	final UserLicenseAgreementActivity userlicense;

	UserLicenseFinishListener(
			UserLicenseAgreementActivity userlicenseagreementactivity) {
		userlicense = userlicenseagreementactivity;
	}

	@Override
	public final void onAction() {
		userlicense.finish();
	}
}
