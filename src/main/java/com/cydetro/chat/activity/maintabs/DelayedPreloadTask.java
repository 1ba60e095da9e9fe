/*
 * Runnable posted by ResultLayoutListener that loads images for the result list's visible rows,
 * limited to the view ids in the fragment's tagViewIds.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.util.ScrollImageLoader;

final class DelayedPreloadTask implements Runnable {
    final ResultLayoutListener parent;
    final int position;

    DelayedPreloadTask(ResultLayoutListener resultlayoutlistener, int i) {
        parent = resultlayoutlistener;
        position = i;
    }

    @Override
    public final void run() {
        ScrollImageLoader.loadVisibleImages(position, parent.owner.resultListView, parent.owner.tagViewIds);
    }
}
