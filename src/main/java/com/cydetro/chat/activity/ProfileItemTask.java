/*
 * Main-thread task that tells the profile's photos view to set the avatar at the given position,
 * using the stored groupId.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class ProfileItemTask implements TaskHandler {
	final NearbyPeopleProfileActivity activity;
	final String groupId;
	final int position;

	ProfileItemTask(NearbyPeopleProfileActivity profileActivity, String id, int itemPosition) {
		this.activity = profileActivity;
		this.groupId = id;
		this.position = itemPosition;
	}

	@Override
	public final void handle() {
		this.activity.photosView.setAvatar(this.groupId, this.position);
	}
}
