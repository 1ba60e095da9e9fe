/*
 * Posted when the group items command fails. Its handle does nothing, so the adapter keeps
 * whatever items it had.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

final class CreateGroupEmptyTask implements TaskHandler {
	
	private final CreateGroupCommandListener parent;
	
	CreateGroupEmptyTask(CreateGroupCommandListener parent) {
		this.parent = parent;
	}

	@Override
	public final void handle() {  }
}
