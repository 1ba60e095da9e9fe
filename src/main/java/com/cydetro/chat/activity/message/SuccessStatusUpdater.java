/*
 * Posted task for a send result with code 1: it sets the record's badge count to
 * GroupChatActivity.FLAG_SHARED and redraws the chat list so the row reflects the confirmed send.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.entity.MessageRecord;

final class SuccessStatusUpdater implements TaskHandler {
    final ResultPackageHandler2 owner;
    final MessageRecord message;

    SuccessStatusUpdater(ResultPackageHandler2 resultPackageHandler2, MessageRecord messageRecord) {
        this.owner = resultPackageHandler2;
        this.message = messageRecord;
    }

    @Override
    public final void handle() {
        this.message.setBadgeCount(GroupChatActivity.FLAG_SHARED);
        this.owner.activity.chatAdapter.notifyDataSetChanged();
    }
}
