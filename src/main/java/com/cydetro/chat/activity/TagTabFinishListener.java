/*
 * Answers a login-required signal from a tag page by asking TagTabActivity to show its login tip
 * for this activity.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.activity.maintabs.LoginRequiredListener;

final class TagTabFinishListener implements LoginRequiredListener {
	final TagTabActivity activity;

	TagTabFinishListener(TagTabActivity paramTagTabActivity2) {
		this.activity = paramTagTabActivity2;
	}

	@Override
	public final void onLoginRequired() {
		TagTabActivity.showLoginTip(this.activity);
	}
}
