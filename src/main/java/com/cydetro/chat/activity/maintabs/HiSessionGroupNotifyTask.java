/*
 * UI-thread task that redraws the session list after a download result, reaching the activity
 * through the command listener and its event handler.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class HiSessionGroupNotifyTask implements TaskHandler
{
    final HiSessionGroupCommandListener owner;

    HiSessionGroupNotifyTask(final HiSessionGroupCommandListener owner) {
        this.owner = owner;
    }

    @Override
    public final void handle() {
        this.owner.owner.owner.sessionAdapter.notifyDataSetChanged();
    }
}
