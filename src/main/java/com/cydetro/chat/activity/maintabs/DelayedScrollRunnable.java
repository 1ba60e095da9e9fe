/*
 * Runs after a delay to load images for the rows currently on screen, giving ScrollImageLoader the
 * row count and the fragment's list view and tracked view ids.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.util.ScrollImageLoader;

final class DelayedScrollRunnable implements Runnable {

    final PendingScrollLayoutListener listener;
    final int visibleCount;

    DelayedScrollRunnable(PendingScrollLayoutListener listener, int visibleCount) {
        this.listener = listener;
        this.visibleCount = visibleCount;
    }

    @Override
    public final void run() {
        ScrollImageLoader.loadVisibleImages(visibleCount, listener.fragment.listView, listener.fragment.visibilityViewIds);
    }
}
