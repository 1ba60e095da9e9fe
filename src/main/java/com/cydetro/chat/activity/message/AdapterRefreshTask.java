/*
 * Refreshes the group chat list: it tells the adapter its data changed, sets the adapter on the
 * list view again and scrolls to the end.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class AdapterRefreshTask implements TaskHandler {
    final GroupChatActivity activity;

    AdapterRefreshTask(final GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle() {
        this.activity.chatAdapter.notifyDataSetChanged();
        this.activity.messageListView.setAdapter(this.activity.chatAdapter);
        // The message count is passed as the position, which moves the list to its last row.
        this.activity.messageListView.setSelection(this.activity.messageData.size());
    }
}
