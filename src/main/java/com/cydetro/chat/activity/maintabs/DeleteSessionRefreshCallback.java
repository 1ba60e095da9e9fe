/*
 * Task posted after the say-hi session and the rows of the listed session ids are deleted; it
 * redraws the session adapter.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class DeleteSessionRefreshCallback implements TaskHandler {
    final DeleteSessionClickListener parent;

    DeleteSessionRefreshCallback(DeleteSessionClickListener deleteSessionClickListener) {
        this.parent = deleteSessionClickListener;
    }

    @Override
    public final void handle() {
        parent.owner.activity.sessionAdapter.notifyDataSetChanged();
    }
}
