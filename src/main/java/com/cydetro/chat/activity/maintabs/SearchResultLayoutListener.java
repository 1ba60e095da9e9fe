/*
 * Watches layout passes of the search result list. Once per new result set, marked by
 * needsRefresh, it schedules SearchResultDelayedTask half a second later to load the visible rows'
 * images.
 */
package com.cydetro.chat.activity.maintabs;

import android.os.Handler;
import android.view.ViewTreeObserver;

final class SearchResultLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener
{
	final ContactSearchFragment fragment;

	SearchResultLayoutListener(ContactSearchFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onGlobalLayout()
	{
		if (this.fragment.needsRefresh)
		{
			int start = this.fragment.resultListView.getFirstVisiblePosition();
			// count is last minus first visible position; for example, rows 4 to 9 visible give 5.
			// This value is what the task receives as its position.
			int count = this.fragment.resultListView.getLastVisiblePosition()
					- start;
			new Handler().postDelayed(new SearchResultDelayedTask(this, count),
					500L);
			// Clearing the flag stops later layout passes from scheduling again until
			// showSearchResult sets it for the next result set.
			this.fragment.needsRefresh = false;
		}
	}
}
