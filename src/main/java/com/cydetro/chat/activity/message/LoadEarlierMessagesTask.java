/*
 * Runs on the UI thread to fetch older history. It reads the timestamp of the first record in
 * messageData and passes it to loadMessages with a count of 10 and false. An empty map loads
 * nothing.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.entity.MessageRecord;

final class LoadEarlierMessagesTask implements TaskHandler {
    final LoadMoreTask task;

    LoadEarlierMessagesTask(final LoadMoreTask task) {
        this.task = task;
    }

    @Override
    public final void handle() {
        // Long.MAX_VALUE stays as the time bound when the first key or its record is missing.
        Long oldestTime = Long.MAX_VALUE;
        if (this.task.listener.activity.messageData.size() > 0) {
            // The first key is treated as the oldest loaded message.
            final String firstKey = (String) this.task.listener.activity.messageData.getFirstKey();
            if (firstKey != null) {
                final MessageRecord messageRecord = (MessageRecord) this.task.listener.activity.messageData.get(firstKey);
                if (messageRecord != null) {
                    oldestTime = messageRecord.getTimestamp();
                }
            }
            this.task.listener.activity.loadMessages(oldestTime, 10, false);
        }
    }
}
