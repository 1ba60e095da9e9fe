/*
 * Reacts to the followers list's load trigger. While the activity's hasMore flag is set, it shows
 * the loading layout and runs NoResultRunnable half a second later; otherwise it hides that
 * layout.
 */
package com.cydetro.chat.activity.maintabs;

import android.os.Handler;
import android.view.View;

import com.cydetro.chat.view.TriggerCallback;

final class ContactFollowersLoadingListener implements TriggerCallback
{
	final ContactFollowersActivity activity;

	ContactFollowersLoadingListener(ContactFollowersActivity activity)
	{
		super();
		this.activity = activity;
	}

	public final void onTrigger()
	{
		if (this.activity.hasMore)
		{
			this.activity.loadLayout.setVisibility(View.VISIBLE);// show waiting
			// new Handler() binds to the calling thread's looper, so onTrigger must run on a
			// thread that has one, such as the UI thread.
			new Handler().postDelayed(new NoResultRunnable(this), 500L);
		}
		else
		{
			this.activity.loadLayout.setVisibility(View.GONE);// hide waiting
		}
	}
}
