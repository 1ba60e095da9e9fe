/*
 * Runs on behalf of ApplicationReceiver after it has posted a new group application. handle passes
 * the receiver's fragment and the received NearbyUser to
 * GroupApplicationFragment.insertApplication.
 */
package com.cydetro.chat.activity.createGroup;

import chat.log.TaskHandler;

import com.cydetro.chat.model.NearbyUser;
import com.bradavia.exception.FrameworkException;

final class ApplicationHandler
    implements TaskHandler
{

    /**
     * The receiver is kept only to reach its fragment.
     */
    final ApplicationReceiver receiver;
    final NearbyUser application;

    ApplicationHandler(ApplicationReceiver applicationreceiver, NearbyUser nearbyuser)
    {
        receiver = applicationreceiver;
        application = nearbyuser;
    }

    @Override
    public final void handle()
        throws FrameworkException
    {
        GroupApplicationFragment.insertApplication(receiver.fragment, application);
    }
}
