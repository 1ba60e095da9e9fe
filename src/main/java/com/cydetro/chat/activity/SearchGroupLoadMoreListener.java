/*
 * Load-more trigger for group search that moves offset forward by one page before searching again;
 * for example, offset 0 with pageSize 20 becomes 20.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TriggerCallback;

final class SearchGroupLoadMoreListener implements TriggerCallback {

	final SearchGroupActivity owner;

	SearchGroupLoadMoreListener(final SearchGroupActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onTrigger() {
		owner.offset += owner.pageSize;
		owner.searchGroups();
	}

}
