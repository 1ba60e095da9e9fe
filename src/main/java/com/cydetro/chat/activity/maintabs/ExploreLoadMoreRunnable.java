package com.cydetro.chat.activity.maintabs;

final class ExploreLoadMoreRunnable implements Runnable
{
    final ExploreLoadMoreListener owner;

    ExploreLoadMoreRunnable(final ExploreLoadMoreListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Runs ExploreActivity.loadNextPage once the delay has passed.
        ExploreActivity.loadNextPage(this.owner.owner);
    }
}
