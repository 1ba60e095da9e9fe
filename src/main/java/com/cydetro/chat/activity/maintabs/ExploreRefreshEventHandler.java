/*
 * Event-bus listener that, for any event it gets, posts ExploreFollowHideTask to the UI thread to
 * hide the red circle; unlike ExploreSubscribeEventHandler, it does not unregister itself here.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class ExploreRefreshEventHandler extends EventListener
{
    final ExploreActivity owner;

    ExploreRefreshEventHandler(final ExploreActivity owner, final EventBus bus) {
        super(bus);
        this.owner = owner;
    }

    @Override
    public final void onEvent(final Event e) {
        TalentApplication.runOnUiThread(new ExploreFollowHideTask(this));
    }
}
