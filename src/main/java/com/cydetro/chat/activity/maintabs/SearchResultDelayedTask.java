/*
 * Runnable posted by SearchResultLayoutListener. When it runs, it passes its stored value, the
 * result list and the fragment's image view ids to ScrollImageLoader.loadVisibleImages.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.util.ScrollImageLoader;

final class SearchResultDelayedTask implements Runnable
{
	final SearchResultLayoutListener parent;
	final int position;

	SearchResultDelayedTask(SearchResultLayoutListener parent, int position)
	{
		super();
		this.parent = parent;
		this.position = position;
	}

	@Override
	public final void run()
	{
		ScrollImageLoader.loadVisibleImages(this.position,
				this.parent.fragment.resultListView,
				this.parent.fragment.visibleItemIds);
	}
}
