/*
 * Delayed step from ShowFaceKeyboardTask that moves the message list to its last row, using the
 * message count as the position.
 */
package com.cydetro.chat.activity.message;

final class ScrollListToEndTask implements Runnable {
    final ShowFaceKeyboardTask parent;

    ScrollListToEndTask(final ShowFaceKeyboardTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.activity.messageListView.setSelection(this.parent.activity.messageData.size());
    }
}
