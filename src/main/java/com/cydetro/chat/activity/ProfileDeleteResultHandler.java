/*
 * Removes a deleted moment from the profile screen. It reads the id under "moment_delete_id" from
 * the event, drops that entry from momentList, then refreshes the empty-state layout and the
 * adapter.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.bradavia.download.Event;

final class ProfileDeleteResultHandler
    implements TaskHandler
{

    final ProfileSubscriber parent;
    final Event response;

    ProfileDeleteResultHandler(ProfileSubscriber profilesubscriber, Event event)
    {
        parent = profilesubscriber;
        response = event;
    }

    @Override
    public void handle()
    {
        String s = (String)response.get("moment_delete_id");
        // An id not in the list leaves it unchanged, but the layout and adapter are still
        // refreshed below.
        if (parent.activity.momentList.containsKey(s))
        {
            parent.activity.momentList.remove(s);
        }
        MyMomentsProfileActivity.updateNoImageLayout(parent.activity, parent.activity.momentList);
        parent.activity.momentAdapter.notifyDataSetChanged();
    }
}
