/*
 * Runs on the main thread after a failed follow command and posts a message to the profile
 * activity, choosing the text by error code.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.R;

import chat.log.TaskHandler;

final class FollowErrorTask2 implements TaskHandler {
	final FollowResultListener parent;
	final int errorCode;

	FollowErrorTask2(FollowResultListener listener, int code) {
		this.parent = listener;
		this.errorCode = code;
	}

	@Override
	public final void handle() {
		// Code 1038 gets a fixed English message, and every other code uses the localized
		// profile_tip_15 string.
		if(this.errorCode == 1038) {
			this.parent.parent.outer.postProfileEvent("Have already followed");
		} else {
			NearbyPeopleProfileActivity activity = this.parent.parent.outer;
			String message = this.parent.parent.outer.getString(R.string.profile_tip_15);
			activity.postProfileEvent(message);
		}
	}
}
