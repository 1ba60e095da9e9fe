/*
 * Receives events from the EventBus given at construction for MyMomentActivity and defers each one
 * as a MomentRemoveResultHandler posted through TalentApplication.post.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class MomentRemoveSubscriber extends EventListener
{

    final MyMomentActivity activity;

    MomentRemoveSubscriber(MyMomentActivity mymomentactivity, EventBus eventbus)
    {
        super(eventbus);
        activity = mymomentactivity;
    }

    @Override
    public void onEvent(Event event)
    {
        // A new handler is built for each event, so each one is applied on its own.
        TalentApplication.post(new MomentRemoveResultHandler(this, event));
    }
}
