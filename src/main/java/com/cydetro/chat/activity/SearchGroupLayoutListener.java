/*
 * Layout listener that runs once, after the first global layout of the group search screen, and
 * then sets the refresh layout to refreshing.
 */
package com.cydetro.chat.activity;

import android.view.ViewTreeObserver;

final class SearchGroupLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {

	final SearchGroupActivity owner;

	SearchGroupLayoutListener(final SearchGroupActivity owner) {
		this.owner = owner;
	}

	// 加载数据
	@Override
	public void onGlobalLayout() {
		// 先注销监听器
		owner.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(
				this);
		owner.refreshLayout.setRefreshing(true);

	}
}
