/*
 * Callbacks that row click listeners in this package invoke on the message adapter, keyed by
 * record or content string.
 */
package com.cydetro.chat.activity.message;

import com.cydetro.chat.entity.MessageRecord;

public interface ChatCallback {
    void refresh();

    void onMessageClick(MessageRecord message);

    void onContentClick(String content);

    void onContentUpdated(String content);

    void onContentRemoved(String content);
}
