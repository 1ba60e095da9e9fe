package com.cydetro.chat.activity.createGroup;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Swipe refresh reruns the search from the first page.
 */
final class LocationLoadMoreListener implements SwipeRefreshLayout.OnRefreshListener
{
	final CreateGroupLocationFragment2 outer;

	LocationLoadMoreListener(CreateGroupLocationFragment2 fragment2)
	{
		super();
		this.outer = fragment2;
	}

	@Override
	public void onRefresh()
	{
		outer.refresh();
	}
}
