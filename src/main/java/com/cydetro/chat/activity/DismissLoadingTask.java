/*
 * Task that hides the loading overlay on the registration activity's root layout after a
 * successful login.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

import com.cydetro.chat.util.AppUtils;

final class DismissLoadingTask implements TaskHandler {

	final LoginCallbackHandler owner;

	DismissLoadingTask(final LoginCallbackHandler owner) {
		this.owner = owner;
	}

	@Override
	public void handle() {
		AppUtils.hideLoading(owner.owner.owner.parent.activity.rootLayout);
	}

}
