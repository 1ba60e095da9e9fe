/*
 * Delayed task from MomentsLayoutScrollListener that loads images for the given number of visible
 * rows of the moment list, using the fragment's likeAvatarIds.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.util.ScrollImageLoader;

final class MomentsScrollTask implements Runnable {
    final MomentsLayoutScrollListener parent;
    final int count;

    MomentsScrollTask(MomentsLayoutScrollListener parent, int count) {
        this.parent = parent;
        this.count = count;
    }

    @Override
    public void run() {
        ScrollImageLoader.loadVisibleImages(this.count, this.parent.mainTabs.momentListView, this.parent.mainTabs.likeAvatarIds);
    }
}
