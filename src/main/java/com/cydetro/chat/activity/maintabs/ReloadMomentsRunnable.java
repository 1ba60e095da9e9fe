/*
 * Runs after scrollToTopAndRefresh's delay and requests the first page, resetting offset to 0 so
 * the result replaces the list.
 */
package com.cydetro.chat.activity.maintabs;

final class ReloadMomentsRunnable implements Runnable {

    final NearbyMomentFragment fragment;

    ReloadMomentsRunnable(NearbyMomentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.offset = 0;
        fragment.requestMoments(fragment.latitude, fragment.longitude, fragment.filterUserId, fragment.offset, fragment.pageSize, fragment.sortType, fragment.filterType);
    }
}
