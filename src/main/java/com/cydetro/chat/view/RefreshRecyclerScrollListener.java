/*
 * Feeds a RecyclerView's scroll events into a RefreshLayout. State changes may trigger loadMore
 * and go to loadListener.onProgress; scrolls call loadListener.onRefresh. loadListener must be set
 * beforehand because it is called without a null check.
 */
package com.cydetro.chat.view;

import android.support.v7.widget.RecyclerView;

final class RefreshRecyclerScrollListener extends
		RecyclerView.OnScrollListener
{
	final RefreshLayout	layout;

	RefreshRecyclerScrollListener(RefreshLayout refreshlayout)
	{
		layout = refreshlayout;
	}

	@Override
	public void onScrollStateChanged(RecyclerView view, int newState)
	{
		if (layout.canLoadMore())
			layout.loadMore();
		layout.loadListener.onProgress(newState);
	}

	@Override
	public void onScrolled(RecyclerView recyclerview, int dx, int dy)
	{
		super.onScrolled(recyclerview, dx, dy);
         layout.loadListener.onRefresh();
	}
}
