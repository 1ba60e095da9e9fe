/*
 * Task posted after the notice session is deleted locally; it redraws the activity's session
 * adapter.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class DeleteNoticeRefreshCallback implements TaskHandler {
    final DeleteSessionClickListener parent;

    DeleteNoticeRefreshCallback(DeleteSessionClickListener deleteSessionClickListener) {
        this.parent = deleteSessionClickListener;
    }

    @Override
    public final void handle() {
        parent.owner.activity.sessionAdapter.notifyDataSetChanged();
    }
}
