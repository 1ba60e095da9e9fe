/*
 * Refresh hook for a tag page that shows TagTabActivity's login tip for this activity instead of
 * reloading.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.activity.maintabs.Refreshable;

final class TagTabRefreshListener implements Refreshable {
	final TagTabActivity activity;

	TagTabRefreshListener(TagTabActivity paramTagTabActivity1) {
		this.activity = paramTagTabActivity1;
	}

	@Override
	public final void refresh() {
		TagTabActivity.showLoginTip(this.activity);
	}
}
