/*
 * Delayed task from SessionListLayoutListener that calls ScrollImageLoader.loadVisibleImages with
 * the visible row span it was built with, the activity's message list and its hiddenViewIds.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.util.ScrollImageLoader;

final class ScrollRestoreRunnable2 implements Runnable {
    final int visibleCount;
    final SessionListLayoutListener parent;

    ScrollRestoreRunnable2(SessionListLayoutListener sessionListLayoutListener, int i) {
        this.parent = sessionListLayoutListener;
        this.visibleCount = i;
    }

    @Override
    public final void run() {
        ScrollImageLoader.loadVisibleImages(this.visibleCount, this.parent.activity.messagesListView, this.parent.activity.hiddenViewIds);
    }
}
