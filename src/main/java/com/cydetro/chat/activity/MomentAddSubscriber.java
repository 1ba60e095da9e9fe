/*
 * Listens on the given EventBus for the moment screen and wraps each event in a
 * MomentAddResultHandler posted through TalentApplication.post.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class MomentAddSubscriber extends EventListener
{

    final MyMomentActivity activity;

    MomentAddSubscriber(MyMomentActivity mymomentactivity, EventBus eventbus)
    {
        // The bus goes to the EventListener constructor; this class keeps only the activity.
        super(eventbus);
        activity = mymomentactivity;
    }

    @Override
    public void onEvent(Event event)
    {
        TalentApplication.post(new MomentAddResultHandler(this, event));
    }
}
