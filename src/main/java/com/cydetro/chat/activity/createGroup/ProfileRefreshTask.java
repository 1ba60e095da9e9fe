/*
 * Posted after a successful profile members load to start the activity's downloadMemberAvatars
 * inside the posted task.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

final class ProfileRefreshTask implements TaskHandler {

	private final ProfileCommandListener parent;
	
	ProfileRefreshTask(ProfileCommandListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void handle() {
		this.parent.activity.downloadMemberAvatars();
	}
	
}
