/*
 * Task that puts the email screen's avatar back to the default picture when it is handled.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class ActivityRefreshHandler implements TaskHandler {
		final ContinueWithEmailActivity activity;
		ActivityRefreshHandler(final ContinueWithEmailActivity activity) {
			this.activity = activity;
		}
	@Override
		public final void handle() {
			this.activity.showDefaultAvatar();
		}
	}
