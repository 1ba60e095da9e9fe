/*
 * Task that tells the location search screen's adapter that its data has changed, so the list
 * redraws.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class NotifyLocationAdapterTask implements TaskHandler {

	final LocationListSubscriber owner;

	NotifyLocationAdapterTask(final LocationListSubscriber owner) {
		this.owner = owner;
	}

	@Override
	public void handle() {
		owner.owner.adapter.notifyDataSetChanged();
	}

}
