/*
 * Main-thread task that has the photos view show avatars, passing the activity's selectedIndex as
 * read when the task runs, not when it was created.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class ProfileListRefreshTask implements TaskHandler {
	final ProfileLoadResultListener outer;

	ProfileListRefreshTask(ProfileLoadResultListener listener) {
		this.outer = listener;
	}

	@Override
	public final void handle() {
		this.outer.activity.photosView.showAvatars(this.outer.activity.selectedIndex);
	}
}
