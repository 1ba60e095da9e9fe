/*
 * Send listener for an audio message. When the module reports the resource renamed, it stores the
 * second string as the extra of the record keyed by the message id. It then posts
 * RefreshMessageListTask to redraw and scroll the list.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.model.AudioMessage;
import com.cydetro.chat.modules.IMessageModule;

final class MessageContentUpdateListener implements IMessageModule.MessageSendingListener {
    final GroupChatActivity activity;
    final AudioMessage message;

    MessageContentUpdateListener(final GroupChatActivity activity, final AudioMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void resourceRenamed(String s, String s1, String s2, String s3) {
        ((MessageRecord) this.activity.messageData.get(this.message.getId())).setExtra(s1);
        // The record changes on the calling thread, and only the list redraw moves to the UI
        // thread.
        TalentApplication.runOnUiThread(new RefreshMessageListTask(this));
    }
}
