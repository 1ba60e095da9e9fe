/*
 * Delayed step of the swipe gesture: calls refresh on the fragment held by the
 * PeopleRefreshListener that posted it.
 */
package com.cydetro.chat.activity.maintabs;

final class RefreshDelayRunnable implements Runnable {
    final PeopleRefreshListener listener;

    RefreshDelayRunnable(PeopleRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.fragment.refresh();
    }
}
