/*
 * Event-bus listener, registered on the bus passed in, that forwards each event to the UI thread.
 * There MomentsListResultTask applies it as a moment change to the list.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

@SuppressWarnings("rawtypes")
final class MomentsListRequestHandler extends EventListener
{
    final FollowsMomentActivity owner;

    MomentsListRequestHandler(FollowsMomentActivity followsMomentActivity, EventBus eventBus)
    {
        super(eventBus);
        this.owner = followsMomentActivity;
    }

    @Override
    public final void onEvent(Event event)
    {
        TalentApplication.runOnUiThread(new MomentsListResultTask(this, event));
    }
}
