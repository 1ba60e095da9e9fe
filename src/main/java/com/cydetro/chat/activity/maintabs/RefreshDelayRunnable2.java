/*
 * Restarts the nearby list from the first page: offset is reset to 0 before the request, so the
 * success handler replaces the list instead of appending.
 */
package com.cydetro.chat.activity.maintabs;

final class RefreshDelayRunnable2 implements Runnable {

    final PullRefreshListener2 listener;

    RefreshDelayRunnable2(PullRefreshListener2 listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.fragment.offset = 0;
        listener.fragment.requestMoments(listener.fragment.latitude, listener.fragment.longitude, listener.fragment.filterUserId, listener.fragment.offset, listener.fragment.pageSize, listener.fragment.sortType, listener.fragment.filterType);
    }
}
