/*
 * Pull-to-refresh handler for the location search screen that reloads from the start.
 */
package com.cydetro.chat.activity;

import android.support.v4.widget.SwipeRefreshLayout;

final class SearchLocationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final SearchLocationActivity owner;

	SearchLocationRefreshListener(final SearchLocationActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		// page goes back to 0 and params is cleared before the load, so the new results replace
		// the old list and update the title again.
		owner.page = 0;
		owner.params.clear();
		owner.loadContactGroups();
	}

}
