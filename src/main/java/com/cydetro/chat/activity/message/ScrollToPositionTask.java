/*
 * Delayed task that loads images for the visible message rows. It passes the row count measured by
 * ScrollOnLayoutListener and the activity's selectedItems, and it scrolls nothing.
 */
package com.cydetro.chat.activity.message;

import com.cydetro.chat.util.ScrollImageLoader;

final class ScrollToPositionTask implements Runnable {
    final ScrollOnLayoutListener listener;
    final int offset;

    ScrollToPositionTask(final ScrollOnLayoutListener listener, final int offset) {
        this.listener = listener;
        this.offset = offset;
    }

    @Override
    public final void run() {
        ScrollImageLoader.loadVisibleImages(this.offset, this.listener.activity.messageListView, this.listener.activity.selectedItems);
    }
}
