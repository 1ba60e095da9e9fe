/*
 * Posted by PreloadListener 500 ms after a layout. It hands ScrollImageLoader the visible-row span
 * computed there, the fragment's list view and its image view ids.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.util.ScrollImageLoader;

final class DelayedPreloadRunnable implements Runnable {
    final PreloadListener owner;
    final int position;

    DelayedPreloadRunnable(PreloadListener holder, int position) {
        this.owner = holder;
        this.position = position;
    }

    @Override
    public final void run() {
        ScrollImageLoader.loadVisibleImages(
                this.position, owner.fragment.momentListView, owner.fragment.viewIds
        );
    }
}
