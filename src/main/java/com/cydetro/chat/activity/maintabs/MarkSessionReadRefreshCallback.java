/*
 * Task posted after the mark-as-read command does not fail; it reaches the activity through its
 * click listener and redraws the session adapter.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class MarkSessionReadRefreshCallback implements TaskHandler {
    final MarkSessionReadClickListener parent;

    MarkSessionReadRefreshCallback(MarkSessionReadClickListener markSessionReadClickListener) {
        this.parent = markSessionReadClickListener;
    }

    @Override
    public final void handle() {
        parent.activity.sessionAdapter.notifyDataSetChanged();
    }
}
