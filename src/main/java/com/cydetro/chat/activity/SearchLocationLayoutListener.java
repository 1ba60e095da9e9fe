/*
 * Layout listener that runs once, after the first global layout of the location search screen, and
 * then sets the refresh layout to refreshing.
 */
package com.cydetro.chat.activity;

import android.view.ViewTreeObserver;

final class SearchLocationLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {

	final SearchLocationActivity owner;

	SearchLocationLayoutListener(final SearchLocationActivity owner) {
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
