/*
 * On a swipe-to-refresh gesture, posts RefreshDelayRunnable with a 500 ms delay, which then calls
 * the fragment's refresh to reload from offset 0.
 */
package com.cydetro.chat.activity.maintabs;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

final class PeopleRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NearbyPeopleFragment fragment;

    PeopleRefreshListener(NearbyPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        (new Handler()).postDelayed(new RefreshDelayRunnable(this), 500L);
    }
}
