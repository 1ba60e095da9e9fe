/*
 * Connects the followers screen's swipe-to-refresh gesture to ContactFollowersActivity.reload and
 * adds no logic of its own.
 */
package com.cydetro.chat.activity.maintabs;

final class ContactFollowersRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
{
	final ContactFollowersActivity activity;

	ContactFollowersRefreshListener(ContactFollowersActivity activity)
	{
		super();
		this.activity = activity;
	}

	public final void onRefresh()
	{
		this.activity.reload();
	}
}
