/*
 * Runs 500 ms after LoadMoreListener fires. It moves the fragment's offset forward by pageSize (0
 * to 10 with the default size 10), clears refreshing and requests that page, which the result
 * handler then merges in with putAll.
 */
package com.cydetro.chat.activity.maintabs;

final class DelayedLoadMoreRunnable implements Runnable {
    final LoadMoreListener owner;

    DelayedLoadMoreRunnable(LoadMoreListener holder) {
        this.owner = holder;
    }

    @Override
    public final void run() {
        this.owner.fragment.offset = this.owner.fragment.offset + this.owner.fragment.pageSize;
        this.owner.fragment.refreshing = false;
        this.owner.fragment.loadMoments(Integer.valueOf(this.owner.fragment.offset), Integer.valueOf(this.owner.fragment.pageSize), Integer.valueOf(this.owner.fragment.cursorId), Integer.valueOf(this.owner.fragment.sortMode));
    }
}
