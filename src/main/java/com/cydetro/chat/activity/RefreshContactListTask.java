/*
 * Task that stops both refresh indicators on the location search screen and tells its adapter to
 * redraw.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class RefreshContactListTask implements TaskHandler {

	final ContactGroupResultHandler owner;

	RefreshContactListTask(final ContactGroupResultHandler owner) {
		this.owner = owner;
	}

	@Override
	public void handle() {
		owner.owner.refreshLayout.setRefreshing(false);
		owner.owner.refreshLayout.setLoading(false);
		owner.owner.adapter.notifyDataSetChanged();
	}

}
