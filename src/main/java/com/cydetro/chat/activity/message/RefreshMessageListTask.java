/*
 * UI-thread step posted by MessageContentUpdateListener after an audio record's extra changes. It
 * redraws the adapter, sets it on the list view again and moves to the last row.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class RefreshMessageListTask implements TaskHandler {
    final MessageContentUpdateListener parent;

    RefreshMessageListTask(final MessageContentUpdateListener parent) {
        this.parent = parent;
    }

    @Override
    public final void handle() {
        this.parent.activity.chatAdapter.notifyDataSetChanged();
        this.parent.activity.messageListView.setAdapter(this.parent.activity.chatAdapter);
        this.parent.activity.messageListView.setSelection(this.parent.activity.messageData.size());
    }
}
