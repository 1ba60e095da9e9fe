/*
 * Shows the refresh spinner and jumps the staggered grid to position 0. After 500 ms it runs
 * ExploreResetPagingRunnable, which resets the paging fields and reloads moments.
 */
package com.cydetro.chat.activity.maintabs;

import android.os.Handler;

import chat.log.TaskHandler;

final class ExploreDelayedResetTask implements TaskHandler
{
    final ExploreBannerEventHandler owner;

    ExploreDelayedResetTask(final ExploreBannerEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void handle() {
        this.owner.owner.refreshLayout.setRefreshing(true);
        this.owner.owner.staggeredLayoutManager.scrollToPosition(0);
        new Handler().postDelayed(new ExploreResetPagingRunnable(this), 500);
    }
}
