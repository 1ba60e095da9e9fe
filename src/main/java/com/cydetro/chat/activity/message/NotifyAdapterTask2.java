/*
 * UI-thread task posted by CommandResultDispatcher after a success; it only tells the chat adapter
 * its data changed, without setting the adapter again or scrolling.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class NotifyAdapterTask2 implements TaskHandler {
    final CommandResultDispatcher parent;

    NotifyAdapterTask2(final CommandResultDispatcher parent) {
        this.parent = parent;
    }

    @Override
    public final void handle() {
        this.parent.activity.chatAdapter.notifyDataSetChanged();
    }
}
