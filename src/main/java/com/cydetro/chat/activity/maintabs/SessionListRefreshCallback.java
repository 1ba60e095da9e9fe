/*
 * Task that redraws the activity's session adapter when run through TalentApplication.post.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class SessionListRefreshCallback implements TaskHandler {
    final SessionListActivity activity;

    SessionListRefreshCallback(SessionListActivity sessionListActivity) {
        this.activity = sessionListActivity;
    }

    @Override
    public final void handle() {
        activity.sessionAdapter.notifyDataSetChanged();
    }
}
