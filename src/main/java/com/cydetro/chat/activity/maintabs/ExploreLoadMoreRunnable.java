package com.cydetro.chat.activity.maintabs;

final class ExploreLoadMoreRunnable implements Runnable
{
    final ExploreLoadMoreListener owner;

    ExploreLoadMoreRunnable(final ExploreLoadMoreListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Loads the next page once the delay has passed.
        this.owner.owner.loadMoreMoments();
    }
}
