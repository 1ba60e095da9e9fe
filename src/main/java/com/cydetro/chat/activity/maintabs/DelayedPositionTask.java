/*
 * Runnable scheduled by ScrollPositionLayoutListener that later calls
 * ScrollImageLoader.loadVisibleImages with the stored value, the activity's listView and its
 * viewIds.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.util.ScrollImageLoader;

final class DelayedPositionTask implements Runnable {
    final ScrollPositionLayoutListener owner;
    /**
     * Difference between the last and first visible positions at layout time, e.g. 4 when rows 3
     * through 7 show.
     */
    final int position;

    DelayedPositionTask(ScrollPositionLayoutListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override public final void run() {
        ScrollImageLoader.loadVisibleImages(this.position, this.owner.hotMomentsActivity.listView, this.owner.hotMomentsActivity.viewIds);
    }
}
