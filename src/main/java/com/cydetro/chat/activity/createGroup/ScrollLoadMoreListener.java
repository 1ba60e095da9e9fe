/*
 * Loads another page of group applications when list scrolling comes to rest on the last row.
 */
package com.cydetro.chat.activity.createGroup;

import android.widget.AbsListView;

final class ScrollLoadMoreListener implements AbsListView.OnScrollListener {
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// 在停止拖动列表时
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& GroupApplicationFragment.isAtListBottom(fragment)){
			// This fires on each change to idle at the bottom, not on every scroll frame; onScroll
			// does nothing.
			fragment.loadApplications();
		}
	}

	@Override
	public final void onScroll(AbsListView absListView, int i, int i1, int i2) {
	}

	// 初始化
	ScrollLoadMoreListener(GroupApplicationFragment fragment) {
		this.fragment = fragment;
	}

	final GroupApplicationFragment fragment;
}
