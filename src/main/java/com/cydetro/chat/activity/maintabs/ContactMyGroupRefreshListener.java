/*
 * Pull-to-refresh handler for the my-groups list that sends getMyContactGroups on
 * IContactGroupModule asynchronously, with a ContactMyGroupLoadListener bound to the activity
 * receiving the result.
 */
package com.cydetro.chat.activity.maintabs;

import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class ContactMyGroupRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener { 
	final ContactMyGroupActivity activity;

    ContactMyGroupRefreshListener(ContactMyGroupActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public final void onRefresh()
    {
    	ContactMyGroupActivity activity = this.activity;
    	 // Each pull builds and sends its own command; no pending flag is checked here.
    	 Command command = new Command("IContactGroupModule", "getMyContactGroups", true);
         command.addCallback(new ContactMyGroupLoadListener(activity));
         CommandCenter.getInstance().executeAsync(command);
    }
}
