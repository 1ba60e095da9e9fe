/*
 * Keeps images and the keyboard in step with scrolling of the search result list. onScroll records
 * the first and last visible positions. Each scroll-state change hides the keyboard, pauses or
 * resumes Picasso requests tagged with the context, and passes the state and visible span to
 * ScrollImageLoader.
 */
package com.cydetro.chat.activity.maintabs;

import android.content.Context;
import android.widget.AbsListView;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.util.ScrollImageLoader;

final class SearchResultScrollListener implements AbsListView.OnScrollListener
{
	final ContactSearchFragment fragment;

	SearchResultScrollListener(ContactSearchFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Read from the list itself rather than from the callback arguments; onScrollStateChanged
		// uses these stored values.
		this.fragment.firstVisiblePosition = this.fragment.resultListView
				.getFirstVisiblePosition();
		this.fragment.lastVisiblePosition = this.fragment.resultListView
				.getLastVisiblePosition();
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Any state change, including a return to idle, hides the keyboard.
		this.fragment.searchTabActivity.hideKeyboard();
		// State 0 is SCROLL_STATE_IDLE. Requests tagged with the context resume when scrolling
		// stops and are paused while the list moves.
		if (scrollState == 0)
		{
			Picasso.with(this.fragment.context).resumeTag(
					this.fragment.context);
		}
		else
		{
			Picasso.with(this.fragment.context).pauseTag(
					(Object) this.fragment.context);
		}
		// Uses the positions last stored by onScroll; for example, first 2 and last 7 give 5.
		int count = this.fragment.lastVisiblePosition
				- this.fragment.firstVisiblePosition;
		Context context = this.fragment.context;
		ScrollImageLoader.loadVisibleImagesDelayed(scrollState, count,
				this.fragment.resultListView, this.fragment.visibleItemIds);
	}
}
