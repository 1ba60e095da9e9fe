/*
 * Listens on an EventBus for new group applications and hands each one to ApplicationHandler
 * through TalentApplication.post, so the fragment is changed by that handler rather than inside
 * onEvent.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;

import com.cydetro.chat.model.NearbyUser;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class ApplicationReceiver extends EventListener
{

    final GroupApplicationFragment fragment;

    ApplicationReceiver(GroupApplicationFragment groupapplicationfragment, EventBus eventbus)
    {
        super(eventbus);
        fragment = groupapplicationfragment;
    }

    @Override
    public final void onEvent(Event event)
    {
        // The value is cast without a check and forwarded as it is.
        NearbyUser nearbyuser = (NearbyUser)event.get("contactgroup_application");
        TalentApplication.post(new ApplicationHandler(this, nearbyuser));
    }
}
