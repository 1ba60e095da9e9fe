/*
 * Event-bus listener for ExploreActivity that, for any event it receives, posts
 * ExploreDelayedResetTask to the UI thread, which scrolls to the top and reloads moments from the
 * first page.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class ExploreBannerEventHandler extends EventListener
{
    final ExploreActivity owner;

    ExploreBannerEventHandler(final ExploreActivity owner, final EventBus bus) {
        super(bus);
        this.owner = owner;
    }

    @Override
    public final void onEvent(final Event e) {
        TalentApplication.runOnUiThread(new ExploreDelayedResetTask(this));
    }
}
