/*
 * Posted task that asks the activity's photosView to show avatars for memberSize, read when the
 * task runs, not when it was created.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

final class AvatarUpdateTask implements TaskHandler {
	
	private final ContactGroupProfileActivity activity;
	
	AvatarUpdateTask(ContactGroupProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handle() {
		this.activity.photosView.showAvatars(this.activity.memberSize);
	}
	
}
