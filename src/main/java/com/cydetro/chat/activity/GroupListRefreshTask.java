/*
 * Task that ends a group search round by stopping both refresh indicators and then showing either
 * the group list or the no-result view.
 */
package com.cydetro.chat.activity;

import android.view.View;

import chat.log.TaskHandler;

final class GroupListRefreshTask implements TaskHandler {

	final SearchGroupResultHandler owner;

	GroupListRefreshTask(final SearchGroupResultHandler owner) {
		this.owner = owner;
	}

	@Override
	public void handle() {
		owner.owner.refreshLayout.setLoading(false);
		owner.owner.refreshLayout.setRefreshing(false);
		// An empty params map after the search hides the list and shows noResultLayout; otherwise
		// the list is shown and the adapter is told its data changed.
		if(owner.owner.params.size() == 0) {
			owner.owner.refreshLayout.setVisibility(View.GONE);
			owner.owner.noResultLayout.setVisibility(View.VISIBLE);
		} else {
			owner.owner.refreshLayout.setVisibility(View.VISIBLE);
			owner.owner.noResultLayout.setVisibility(View.GONE);
			owner.owner.adapter.notifyDataSetChanged();
		}
	}

}
