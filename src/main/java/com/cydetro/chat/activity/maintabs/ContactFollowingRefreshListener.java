/*
 * Starts the following fetch on pull-to-refresh by sending getFollowing on IContactModule
 * asynchronously, with a callback bound to the activity.
 */
package com.cydetro.chat.activity.maintabs;

import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class ContactFollowingRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener { 
	final ContactFollowingActivity activity;

    ContactFollowingRefreshListener(ContactFollowingActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public final void onRefresh()
    {
        // isSearching stays true until the callback gets a success or failure code, so pulls made
        // while a request is pending send nothing.
        if (!activity.isSearching)
        {
            activity.isSearching = true;
            final Command command = new Command("IContactModule", "getFollowing", true);
            command.addCallback(new ContactFollowingCommandCallback(activity));
            CommandCenter.getInstance().executeAsync(command);
        }
    }
}
