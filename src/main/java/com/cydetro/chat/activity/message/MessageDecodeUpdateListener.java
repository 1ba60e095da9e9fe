/*
 * Send listener for an image message. When the resource is renamed, the record keyed by the
 * message id gets the cache path of the new file name as its extra. No list refresh follows, so
 * the change appears at the next redraw.
 */
package com.cydetro.chat.activity.message;

import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.model.ImageMessage;
import com.cydetro.chat.modules.IMessageModule;
import com.cydetro.chat.util.AppUtils;

final class MessageDecodeUpdateListener implements IMessageModule.MessageSendingListener {
    final GroupChatActivity activity;
    final ImageMessage message;

    MessageDecodeUpdateListener(final GroupChatActivity activity, final ImageMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void resourceRenamed(String s, String s1, String s2, String newFileName) {
        ((MessageRecord) this.activity.messageData.get(this.message.getId())).setExtra(AppUtils.getCachePath(newFileName));
    }
}
