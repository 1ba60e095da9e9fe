/*
 * UI-thread task that hides ExploreActivity's red circle, which a follow key in the feed result
 * turns on.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class ExploreFollowHideTask implements TaskHandler
{
    final ExploreRefreshEventHandler owner;

    ExploreFollowHideTask(final ExploreRefreshEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void handle() {
        this.owner.owner.showRedCircle(false);
    }
}
