/*
 * Delayed image load for the explore grid. It passes the measured visible span, the recycler view
 * and the activity's moment_ids to ScrollImageLoader.loadVisibleImages.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.util.ScrollImageLoader;

final class ExploreScrollRestoreRunnable implements Runnable
{
    final ExploreScrollPositionListener owner;
    final int offset;

    ExploreScrollRestoreRunnable(final ExploreScrollPositionListener owner, final int offset) {
        this.owner = owner;
        this.offset = offset;
    }

    @Override
    public final void run() {
        ScrollImageLoader.loadVisibleImages(this.offset, this.owner.owner.mainRecyclerView, this.owner.owner.moment_ids);
    }
}
