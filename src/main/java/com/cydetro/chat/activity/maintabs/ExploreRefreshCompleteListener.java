/*
 * Handles the swipe-to-refresh gesture by posting ExploreRefreshRunnable with a 500 ms delay
 * instead of reloading at once; that runnable then calls refreshMoments on the activity.
 */
package com.cydetro.chat.activity.maintabs;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

final class ExploreRefreshCompleteListener implements SwipeRefreshLayout.OnRefreshListener
{
    final ExploreActivity owner;

    ExploreRefreshCompleteListener(final ExploreActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        final Handler handler = new Handler();
        final ExploreRefreshRunnable exploreRefreshRunnable = new ExploreRefreshRunnable(this);
        handler.postDelayed(exploreRefreshRunnable, 500);
    }
}
