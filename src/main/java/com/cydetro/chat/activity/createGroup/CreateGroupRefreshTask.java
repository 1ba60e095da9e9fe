/*
 * Posted task that gives the fragment's adapter the items stored by CreateGroupCommandListener and
 * then notifies it. setItems must come first so the redraw sees the new map.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

final class CreateGroupRefreshTask implements TaskHandler {
	
	private final CreateGroupCommandListener parent;
	
	CreateGroupRefreshTask(CreateGroupCommandListener parent) {
		this.parent = parent;
	}

	@Override
	public final void handle() {
		this.parent.owner.adapter.setItems(this.parent.owner.items);
		this.parent.owner.adapter.notifyDataSetChanged();
	}
	
}
