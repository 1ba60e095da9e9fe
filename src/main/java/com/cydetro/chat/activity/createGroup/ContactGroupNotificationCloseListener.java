/*
 * Top bar action that closes the notification screen by finishing the activity it was built with.
 */
package com.cydetro.chat.activity.createGroup;

import com.cydetro.chat.view.TopBarCallback;

final class ContactGroupNotificationCloseListener implements TopBarCallback {
	final ContactGroupNotificationActivity activity;

	ContactGroupNotificationCloseListener(
			ContactGroupNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		this.activity.finish();
	}
}
