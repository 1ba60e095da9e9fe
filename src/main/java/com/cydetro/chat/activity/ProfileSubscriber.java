/*
 * Receives EventBus events for MyMomentsProfileActivity and posts each one, unchanged, as a
 * ProfileDeleteResultHandler that takes the deleted moment's id from it.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class ProfileSubscriber extends EventListener
{

    final MyMomentsProfileActivity activity;

    ProfileSubscriber(MyMomentsProfileActivity mymomentsprofileactivity, EventBus eventbus)
    {
        super(eventbus);
        activity = mymomentsprofileactivity;
    }

    @Override
    public void onEvent(Event event)
    {
        // No filtering happens here; every event reaching this listener is handled as a delete.
        TalentApplication.post(new ProfileDeleteResultHandler(this, event));
    }
}
