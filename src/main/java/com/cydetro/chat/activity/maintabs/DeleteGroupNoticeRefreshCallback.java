/*
 * Posted task that reaches the activity through the result listener, the click listener and the
 * dialog owner, and then refreshes the session adapter.
 */
package com.cydetro.chat.activity.maintabs;

import chat.log.TaskHandler;

final class DeleteGroupNoticeRefreshCallback implements TaskHandler {
    final DeleteGroupNoticeResultListener parent;

    DeleteGroupNoticeRefreshCallback(DeleteGroupNoticeResultListener deleteGroupNoticeResultListener) {
        this.parent = deleteGroupNoticeResultListener;
    }

    @Override
    public final void handle() {
        parent.parent.owner.activity.sessionAdapter.notifyDataSetChanged();
    }
}
