/*
 * UI-thread step run when a recording reaches its 60-second limit. It sends the voice message,
 * redraws the adapter, sets it on the list view again and scrolls to the last row.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class RefreshListTask3 implements TaskHandler {
    final RecordingTimerTask parent;

    RefreshListTask3(final RecordingTimerTask parent) {
        this.parent = parent;
    }

    @Override
    public final void handle() {
        this.parent.activity.sendVoiceMessage();
        this.parent.activity.chatAdapter.notifyDataSetChanged();
        this.parent.activity.messageListView.setAdapter(this.parent.activity.chatAdapter);
        this.parent.activity.messageListView.setSelection(this.parent.activity.messageData.size());
    }
}
