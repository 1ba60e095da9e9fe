/*
 * Main-thread step after a failed unfollow command that posts the localized profile_tip_14 message
 * to the profile activity, with no error code involved.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.R;

import chat.log.TaskHandler;

final class UnfollowErrorTask implements TaskHandler {
	final UnfollowResultListener parent;

	UnfollowErrorTask(UnfollowResultListener listener) {
		this.parent = listener;
	}

	@Override
	public final void handle() {
		NearbyPeopleProfileActivity activity = this.parent.parent.outer;
		String message = this.parent.parent.outer.getString(R.string.profile_tip_14);
		activity.postProfileEvent(message);
	}
}
