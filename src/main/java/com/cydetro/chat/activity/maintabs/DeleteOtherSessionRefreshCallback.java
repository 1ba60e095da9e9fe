/*
 * Task posted after an ordinary session and its topics are deleted; it refreshes the session
 * adapter.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class DeleteOtherSessionRefreshCallback implements TaskHandler {
    final DeleteSessionClickListener parent;

    DeleteOtherSessionRefreshCallback(DeleteSessionClickListener deleteSessionClickListener) {
        this.parent = deleteSessionClickListener;
    }

    @Override
    public final void handle() {
        parent.owner.activity.sessionAdapter.notifyDataSetChanged();
    }
}
