/*
 * UI-thread task that redraws the session list right after a user's name and avatar fields were
 * refreshed.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class HiSessionUserNotifyTask implements TaskHandler
{
    final HiSessionUserRefreshHandler owner;

    HiSessionUserNotifyTask(final HiSessionUserRefreshHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void handle() {
        this.owner.owner.sessionAdapter.notifyDataSetChanged();
    }
}
