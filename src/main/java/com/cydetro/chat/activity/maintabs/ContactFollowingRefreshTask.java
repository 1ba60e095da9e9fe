/*
 * Makes the contact list redraw by telling the activity's contact adapter that its data changed.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class ContactFollowingRefreshTask implements TaskHandler { 
	final ContactFollowingActivity activity;

    ContactFollowingRefreshTask(ContactFollowingActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public final void handle()
    {
        activity.contactAdapter.notifyDataSetChanged();
    }
}
