/*
 * Reloads the blocklist on the owning activity each time the user swipes down to refresh its list.
 */
package com.cydetro.chat.activity;

final class BlacklistRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
	final BlacklistActivity activity;

	BlacklistRefreshListener(final BlacklistActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		this.activity.loadBlocklist();
	}
}
