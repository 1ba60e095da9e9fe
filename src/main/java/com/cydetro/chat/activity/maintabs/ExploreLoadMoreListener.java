/*
 * When the load-more trigger fires, waits 500 ms on a Handler tied to the calling thread's looper,
 * then runs ExploreLoadMoreRunnable, which calls loadMoreMoments on the activity.
 */
package com.cydetro.chat.activity.maintabs;

import android.os.Handler;

import com.cydetro.chat.view.TriggerCallback;

final class ExploreLoadMoreListener implements TriggerCallback
{
    final ExploreActivity owner;

    ExploreLoadMoreListener(final ExploreActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onTrigger() {
        final Handler handler = new Handler();
        final ExploreLoadMoreRunnable exploreLoadMoreRunnable = new ExploreLoadMoreRunnable(this);
        handler.postDelayed(exploreLoadMoreRunnable, 500);
    }
}
