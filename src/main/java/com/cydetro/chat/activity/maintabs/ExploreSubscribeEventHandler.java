/*
 * Event-bus listener that unregisters after its first event. It posts ExploreHotTagsRefreshTask to
 * the UI thread and then removes itself from the shared EventBus instance.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class ExploreSubscribeEventHandler extends EventListener
{
    final ExploreActivity owner;

    ExploreSubscribeEventHandler(final ExploreActivity owner, final EventBus bus) {
        super(bus);
        this.owner = owner;
    }

    @Override
    public final void onEvent(final Event e) {
        TalentApplication.runOnUiThread(new ExploreHotTagsRefreshTask(this));
        EventBus.getInstance().unregister(this);
    }
}
