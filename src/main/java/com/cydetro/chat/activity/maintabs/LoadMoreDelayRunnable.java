/*
 * Loads the next page after the load-more delay: advances offset by pageSize (0 to 10 with the
 * default size) and requests moments with the fragment's current location, filters and sort.
 */
package com.cydetro.chat.activity.maintabs;

final class LoadMoreDelayRunnable implements Runnable {

    final LoadMoreListener2 listener;

    LoadMoreDelayRunnable(LoadMoreListener2 listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.fragment.offset = listener.fragment.offset + listener.fragment.pageSize;
        listener.fragment.requestMoments(listener.fragment.latitude, listener.fragment.longitude, listener.fragment.filterUserId, listener.fragment.offset, listener.fragment.pageSize, listener.fragment.sortType, listener.fragment.filterType);
    }
}
