/*
 * Delayed Runnable posted by ChatScrollListener; when it fires, it hands LoadEarlierMessagesTask
 * to the UI thread.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

final class LoadMoreTask implements Runnable {
    final ChatScrollListener listener;

    LoadMoreTask(final ChatScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        TalentApplication.runOnUiThread(new LoadEarlierMessagesTask(this));
    }
}
