/*
 * Posted task that sets the chat top bar title to the given id string and writes the icon string
 * as the conversation id of each PERSONAL record in messageData, leaving records with other
 * priorities alone. It does not notify the adapter itself.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.entity.ChatEntityType;
import com.cydetro.chat.entity.MessageRecord;

final class UserNameUpdater implements TaskHandler {
    final RefreshUserHandler2 owner;
    final String userId;
    final String iconUrl;

    UserNameUpdater(RefreshUserHandler2 refreshUserHandler2, String userId, String iconUrl) {
        this.owner = refreshUserHandler2;
        this.userId = userId;
        this.iconUrl = iconUrl;
    }

    @Override
    public final void handle() {
        this.owner.activity.topBar.setTitle(this.userId);
        for (int n = 0; n < this.owner.activity.messageData.size(); ++n) {
            MessageRecord messageRecord = (MessageRecord) this.owner.activity.messageData.valueAt(n);
            if (messageRecord.getPriority() != ChatEntityType.PERSONAL) continue;
            messageRecord.setConversationId(this.iconUrl);
        }
    }
}
