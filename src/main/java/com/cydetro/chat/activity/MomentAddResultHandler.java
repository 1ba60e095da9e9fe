/*
 * Carries an event received by MomentAddSubscriber and, when run, lets
 * MomentHelper.onMomentChanged update the moment screen's loader and adapter from it.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.util.MomentHelper;
import com.bradavia.download.Event;

final class MomentAddResultHandler
    implements TaskHandler
{

    final MomentAddSubscriber parent;
    final Event response;

    MomentAddResultHandler(MomentAddSubscriber momentaddsubscriber, Event event)
    {
        parent = momentaddsubscriber;
        response = event;
    }

    @Override
    public void handle()
    {
        // The event is handed over as received; this class reads none of its contents.
        MomentHelper.onMomentChanged(response, parent.activity.loader, parent.activity.momentAdapter);
    }
}
