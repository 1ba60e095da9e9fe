/*
 * Task that tells the group search screen's adapter that its data has changed.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class NotifyGroupAdapterTask implements TaskHandler {

	final GroupListSubscriber owner;

	NotifyGroupAdapterTask(final GroupListSubscriber owner) {
		this.owner = owner;
	}

	@Override
	public void handle() {
		owner.owner.adapter.notifyDataSetChanged();
	}

}
