/*
 * Posted by RefreshStartListener.onRefresh to run 500 ms later; it calls
 * HotMomentsActivity.refreshFirstPage on that listener's activity.
 */
package com.cydetro.chat.activity.maintabs;

final class DelayedRefreshRunnable implements Runnable {
    final RefreshStartListener owner;

    DelayedRefreshRunnable(RefreshStartListener holder) {
        this.owner = holder;
    }

    @Override
    public final void run() {
        HotMomentsActivity.refreshFirstPage(owner.activity);
    }
}
