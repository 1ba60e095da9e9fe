/*
 * Posted task for a send result whose code is not 1: it sets the record's badge count to
 * GroupChatActivity.FLAG_NORMAL and redraws the chat list so the row shows the change.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.entity.MessageRecord;

final class FailureStatusUpdater implements TaskHandler {
    final ResultPackageHandler2 owner;
    final MessageRecord message;

    FailureStatusUpdater(ResultPackageHandler2 resultPackageHandler2, MessageRecord messageRecord) {
        this.owner = resultPackageHandler2;
        this.message = messageRecord;
    }

    @Override
    public final void handle() {
        this.message.setBadgeCount(GroupChatActivity.FLAG_NORMAL);
        this.owner.activity.chatAdapter.notifyDataSetChanged();
    }
}
