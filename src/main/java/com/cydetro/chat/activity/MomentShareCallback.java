/*
 * Listens on the given event bus and posts each event to MomentShareRunnable on the UI thread,
 * which passes it to MomentHelper together with the profile's loader.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class MomentShareCallback extends EventListener
{
    final PeopleProfileActivity activity;

    MomentShareCallback(PeopleProfileActivity a, EventBus b)
    {
        super(b);
        activity = a;
    }

    @Override
    public final void onEvent(Event event)
    {
        TalentApplication.runOnUiThread(new MomentShareRunnable(this, event));
    }
}
