/*
 * Posted task that holds a group name and a count captured at creation and passes both to
 * photosView.setAvatar when it runs.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

final class GroupSetTask implements TaskHandler {

	private final ContactGroupProfileActivity activity;
	private final String groupName;
	private final int count;
	
	GroupSetTask(ContactGroupProfileActivity activity, String groupName, int count) {
		this.activity = activity;
		this.groupName = groupName;
		this.count = count;
	}
	
	@Override
	public final void handle() {
		this.activity.photosView.setAvatar(groupName, count);
	}
	
}
