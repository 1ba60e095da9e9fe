/*
 * Resets the explore query to its first page, with pageSize 10 and fixed sortTag, category,
 * sortType and type values. It then calls refreshMoments, so the reload reads the reset fields.
 */
package com.cydetro.chat.activity.maintabs;

final class ExploreResetPagingRunnable implements Runnable
{
    final ExploreDelayedResetTask owner;

    ExploreResetPagingRunnable(final ExploreDelayedResetTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.owner.owner.offset = 0;
        this.owner.owner.owner.pageSize = 10;
        this.owner.owner.owner.sortTag = 0;
        this.owner.owner.owner.category = 9;
        this.owner.owner.owner.sortType = 0;
        this.owner.owner.owner.type = 2;
        this.owner.owner.owner.refreshMoments();
    }
}
