/*
 * Delayed image pass after a load: hands the visible-item count captured by ScrollRestoreListener,
 * stored as position, to ScrollImageLoader with the fragment's list and avatar view ids.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.util.ScrollImageLoader;

final class ScrollRestoreRunnable implements Runnable {
    final ScrollRestoreListener listener;
    final int position;

    ScrollRestoreRunnable(ScrollRestoreListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void run() {
        ScrollImageLoader.loadVisibleImages(this.position, this.listener.fragment.recyclerView, this.listener.fragment.avatarIds);
    }
}
