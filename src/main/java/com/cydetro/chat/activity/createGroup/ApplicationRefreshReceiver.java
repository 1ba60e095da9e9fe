/*
 * Listens on an EventBus for changes to group applications and posts one ApplicationRefreshHandler
 * through TalentApplication.post for each event.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;

import com.cydetro.chat.model.NearbyUser;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class ApplicationRefreshReceiver extends EventListener
{

    final GroupApplicationFragment fragment;

    ApplicationRefreshReceiver(GroupApplicationFragment groupapplicationfragment, EventBus eventbus)
    {
        super(eventbus);
        fragment = groupapplicationfragment;
    }

    @Override
    public final void onEvent(Event event)
    {
        // Reads the same "contactgroup_application" key as ApplicationReceiver; only the posted
        // handler differs, and it updates rather than inserts.
        NearbyUser nearbyuser = (NearbyUser)event.get("contactgroup_application");
        TalentApplication.post(new ApplicationRefreshHandler(this, nearbyuser));
    }
}
