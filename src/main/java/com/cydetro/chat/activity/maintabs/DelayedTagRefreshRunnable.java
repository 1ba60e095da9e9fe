/*
 * Runs 500 ms after a pull-to-refresh. It resets the fragment's offset to 0 and sets refreshing,
 * so the first page is reloaded; because the callback sees offset 0, that page replaces momentMap
 * instead of being merged into it.
 */
package com.cydetro.chat.activity.maintabs;

final class DelayedTagRefreshRunnable implements Runnable {
    final PullRefreshListener owner;

    DelayedTagRefreshRunnable(PullRefreshListener holder) {
        this.owner = holder;
    }

    @Override
    public final void run() {
        this.owner.fragment.offset = 0;
        this.owner.fragment.refreshing = true;
        this.owner.fragment.loadMoments(Integer.valueOf(this.owner.fragment.offset), Integer.valueOf(this.owner.fragment.pageSize), Integer.valueOf(this.owner.fragment.cursorId), Integer.valueOf(this.owner.fragment.sortMode));
    }
}
