/*
 * Listens on the given event bus for added moments. Each event goes to MomentAddRunnable on the UI
 * thread, because that runnable changes views.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class MomentAddCallback extends EventListener
{
    final PeopleProfileActivity activity;

    MomentAddCallback(PeopleProfileActivity a, EventBus b)
    {
        super(b);
        activity = a;
    }

    @Override
    public final void onEvent(Event event)
    {
        TalentApplication.runOnUiThread(new MomentAddRunnable(this, event));
    }
}
