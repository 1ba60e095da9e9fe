/*
 * UI-thread task that redraws the session list after HiSessionGroupEventHandler has applied a
 * chatgroup update.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class HiSessionGroupRefreshTask implements TaskHandler
{
    final HiSessionGroupEventHandler owner;

    HiSessionGroupRefreshTask(final HiSessionGroupEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void handle() {
        this.owner.owner.sessionAdapter.notifyDataSetChanged();
    }
}
