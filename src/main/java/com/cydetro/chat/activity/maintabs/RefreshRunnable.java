/*
 * Posted by showRefreshing with a 500 ms delay; calls the fragment's refresh, which restarts
 * loading at offset 0.
 */
package com.cydetro.chat.activity.maintabs;

final class RefreshRunnable implements Runnable {
    final NearbyPeopleFragment fragment;

    RefreshRunnable(NearbyPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.refresh();
    }
}
