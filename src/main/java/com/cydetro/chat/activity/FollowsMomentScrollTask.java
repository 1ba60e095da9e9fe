/*
 * Runnable that loads images for the rows the list currently shows. It calls ScrollImageLoader
 * with the span measured by FollowsMomentLayoutListener, the activity's listView and its viewIds.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.util.ScrollImageLoader;

// Deferred load of the visible items
final class FollowsMomentScrollTask implements Runnable {
    final FollowsMomentLayoutListener layoutListener;
    /**
     * This is the difference between the last and first visible positions, captured when the task
     * was posted.
     */
    final int visibleCount;

    FollowsMomentScrollTask(FollowsMomentLayoutListener layoutListener, int count) {
        this.layoutListener = layoutListener;
        this.visibleCount = count;
    }

    @Override
    public final void run() {
        ScrollImageLoader.loadVisibleImages(visibleCount, layoutListener.activity.listView, layoutListener.activity.viewIds);
    }
}
