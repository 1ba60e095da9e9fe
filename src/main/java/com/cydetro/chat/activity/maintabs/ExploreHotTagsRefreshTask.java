/*
 * UI-thread task that redraws ExploreActivity's header adapter, whose params carry the hot tags,
 * after a subscribe event.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class ExploreHotTagsRefreshTask implements TaskHandler
{
    final ExploreSubscribeEventHandler owner;

    ExploreHotTagsRefreshTask(final ExploreSubscribeEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void handle() {
        this.owner.owner.headerAdapter.notifyDataSetChanged();
    }
}
