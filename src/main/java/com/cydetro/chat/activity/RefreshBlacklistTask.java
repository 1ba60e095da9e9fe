/*
 * Task that stops both blacklist refresh indicators and then tells the blacklist adapter to redraw
 * with the rebuilt rows.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

/**
 * 更新界面
 */
final class RefreshBlacklistTask implements TaskHandler {

	final NearbyPeopleResultHandler owner;

	RefreshBlacklistTask(final NearbyPeopleResultHandler owner) {
		this.owner = owner;
	}

	@Override
	public void handle() {
		owner.owner.refreshLayout.setRefreshing(false);
		owner.owner.refreshLayout.setLoading(false);
		owner.owner.blacklistAdapter.notifyDataSetChanged();
	}

}
