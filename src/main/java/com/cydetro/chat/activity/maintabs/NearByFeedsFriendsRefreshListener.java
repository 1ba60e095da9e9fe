/*
 * Pull-to-refresh handler that asynchronously asks the command center to run getFriends on
 * IContactModule. The result goes to a NearbyFeedsResultHandler bound to the same activity, so the
 * refresh finishes in that callback, not here.
 */
package com.cydetro.chat.activity.maintabs;

import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

final class NearByFeedsFriendsRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
{
    final NearByFeedsActivity activity;

    NearByFeedsFriendsRefreshListener(NearByFeedsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onRefresh()
    {
        NearByFeedsActivity activity = NearByFeedsFriendsRefreshListener.this.activity;
        Command commandGetContacts = new Command("IContactModule", "getFriends", true);
        commandGetContacts.addCallback(new NearbyFeedsResultHandler(activity));
        CommandCenter.getInstance().executeAsync(commandGetContacts);
    }

}
