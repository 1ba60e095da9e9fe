/*
 * Pages the notice list. When scrolling stops (state 0,
 * AbsListView.OnScrollListener.SCROLL_STATE_IDLE) and the activity's shouldLoadMore check passes,
 * it calls loadMoreComments. onScroll does nothing.
 */
package com.cydetro.chat.activity.maintabs;

import android.widget.AbsListView;

final class NoticeSessionScrollListener implements AbsListView.OnScrollListener
{
	final NoticeSessionListActivity activity;

	NoticeSessionScrollListener(NoticeSessionListActivity activity)
	{
		super();
		this.activity = activity;
	}

	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if ((scrollState == 0) && NoticeSessionListActivity.shouldLoadMore(this.activity))
		{
			NoticeSessionListActivity.loadMoreComments(this.activity);
		}
	}
}
