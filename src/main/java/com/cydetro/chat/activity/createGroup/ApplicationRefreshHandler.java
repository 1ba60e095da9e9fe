/*
 * Counterpart of ApplicationHandler for changed applications. It is posted by
 * ApplicationRefreshReceiver, and its handle gives the receiver's fragment and the NearbyUser to
 * GroupApplicationFragment.updateApplication instead of inserting them.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

import com.cydetro.chat.model.NearbyUser;

final class ApplicationRefreshHandler
    implements TaskHandler
{

    final ApplicationRefreshReceiver receiver;
    final NearbyUser application;

    ApplicationRefreshHandler(ApplicationRefreshReceiver applicationrefreshreceiver, NearbyUser nearbyuser)
    {
        receiver = applicationrefreshreceiver;
        application = nearbyuser;
    }

    @Override
    public final void handle()
    {
        GroupApplicationFragment.updateApplication(receiver.fragment, application);
    }
}
