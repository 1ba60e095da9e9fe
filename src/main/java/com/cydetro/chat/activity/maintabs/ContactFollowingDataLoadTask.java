/*
 * Runs on the UI thread after a successful following fetch and makes the returned map the
 * activity's following data, saved and shown.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;

final class ContactFollowingDataLoadTask implements TaskHandler { 
	final ContactFollowingCommandCallback owner;
    final CommandResult commandResult;

    ContactFollowingDataLoadTask(ContactFollowingCommandCallback callback, CommandResult commandResult)
    {
        owner = callback;
        this.commandResult = commandResult;
    }

    @Override
    public final void handle()
    {
        // The spinner is stopped before any data step, so it stops even if a later step throws.
        owner.activity.refreshLayout.setRefreshing(false);
        if (owner.activity.nearbyPeople != null)
        {
            owner.activity.nearbyPeople.clear();
        }
        // The old map is cleared in place before the field is replaced, so any other holder of
        // that same map object sees it empty.
        if (owner.activity.followingData != null)
        {
            owner.activity.followingData.clear();
        }
        owner.activity.followingData = (ParamMap)commandResult.getValue();
        // The new map is saved through the user manager and committed before the list is drawn
        // from it.
        owner.activity.userManager.setFollowings(owner.activity.followingData);
        owner.activity.userManager.commit();
        owner.activity.showFollowingList(owner.activity.followingData);
    }
}
