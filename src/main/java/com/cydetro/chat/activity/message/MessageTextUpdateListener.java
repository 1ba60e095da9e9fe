/*
 * Send listener for an image message. On a rename it sets the extra of the record keyed by the
 * message id to the second string exactly as given, with no cache path conversion and no list
 * refresh.
 */
package com.cydetro.chat.activity.message;

import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.model.ImageMessage;
import com.cydetro.chat.modules.IMessageModule;

final class MessageTextUpdateListener implements IMessageModule.MessageSendingListener {
    final GroupChatActivity activity;
    final ImageMessage message;

    MessageTextUpdateListener(final GroupChatActivity activity, final ImageMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void resourceRenamed(String s, String s1, String s2, String s3) {
        ((MessageRecord) this.activity.messageData.get(this.message.getId())).setExtra(s1);
    }
}
