/*
 * Delayed step of a swipe refresh: when run, it calls refreshMoments on the activity that owns the
 * refresh listener.
 */
package com.cydetro.chat.activity.maintabs;

final class ExploreRefreshRunnable implements Runnable
{
    final ExploreRefreshCompleteListener owner;

    ExploreRefreshRunnable(final ExploreRefreshCompleteListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.owner.refreshMoments();
    }
}
