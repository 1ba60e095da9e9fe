/*
 * Load-more trigger for the location search that adds pageSize to page before loading more contact
 * groups.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TriggerCallback;

final class SearchLocationLoadMoreListener implements TriggerCallback {

	final SearchLocationActivity owner;

	SearchLocationLoadMoreListener(final SearchLocationActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onTrigger() {
		// After this, page is no longer 0, so ContactGroupUpdateTask leaves the title as it is for
		// the added results.
		owner.page += owner.pageSize;
		owner.loadContactGroups();
	}

}
