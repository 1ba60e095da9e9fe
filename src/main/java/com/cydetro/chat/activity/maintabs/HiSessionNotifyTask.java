/*
 * UI-thread task that redraws the session list after a new topic's short message has been stored
 * on its profile.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class HiSessionNotifyTask implements TaskHandler
{
    final HiSessionTopicEventHandler owner;

    HiSessionNotifyTask(final HiSessionTopicEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void handle() {
        this.owner.owner.sessionAdapter.notifyDataSetChanged();
    }
}
