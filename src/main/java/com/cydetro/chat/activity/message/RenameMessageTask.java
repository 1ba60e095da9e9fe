/*
 * Updates the extra of a Message2's record on the UI thread after its resource is renamed. The
 * record is found by message id through the listener's owner.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.entity.ChatEntityStatus;
import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.util.AppUtils;

final class RenameMessageTask implements TaskHandler {
    final MessageRenameListener listener;
    final String newName;

    RenameMessageTask(final MessageRenameListener listener, final String newName) {
        this.listener = listener;
        this.newName = newName;
    }

    @Override
    public final void handle() {
        final MessageRecord record = (MessageRecord) this.listener.owner.parent.activity.messageData.get(this.listener.message.getId());
        // When getUnreadCount equals ChatEntityStatus.IMAGE, the new name is turned into a cache
        // path; every other record stores the bare name.
        if (record.getUnreadCount() == ChatEntityStatus.IMAGE) {
            record.setExtra(AppUtils.getCachePath(this.newName));
        } else {
            record.setExtra(this.newName);
        }
    }
}
