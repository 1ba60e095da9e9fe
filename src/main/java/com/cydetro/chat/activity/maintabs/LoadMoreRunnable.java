/*
 * Runs the fragment's loadMore when the load-more listener's delayed post fires, reaching the
 * fragment through that listener.
 */
package com.cydetro.chat.activity.maintabs;

final class LoadMoreRunnable implements Runnable {
    final PeopleLoadMoreListener listener;

    LoadMoreRunnable(PeopleLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.fragment.loadMore();
    }
}
