/*
 * Carries an event from MomentRemoveSubscriber and, when run, hands it with the moment screen's
 * loader and adapter to MomentHelper.onCommentChanged.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.util.MomentHelper;
import com.bradavia.download.Event;

final class MomentRemoveResultHandler
    implements TaskHandler
{

    final Event response;
    final MomentRemoveSubscriber parent;

    MomentRemoveResultHandler(MomentRemoveSubscriber momentremovesubscriber, Event event)
    {
        parent = momentremovesubscriber;
        response = event;
    }

    @Override
    public void handle()
    {
        // No check is made on the event here; MomentHelper receives it unchanged.
        MomentHelper.onCommentChanged(response, parent.activity.loader, parent.activity.momentAdapter);
    }
}
