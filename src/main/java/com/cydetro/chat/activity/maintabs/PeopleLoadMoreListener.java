/*
 * When the refresh layout's load trigger fires, waits 500 ms on a new Handler, then runs
 * LoadMoreRunnable, which calls the fragment's loadMore.
 */
package com.cydetro.chat.activity.maintabs;

import android.os.Handler;

import com.cydetro.chat.view.TriggerCallback;

final class PeopleLoadMoreListener implements TriggerCallback {
    final NearbyPeopleFragment fragment;

    PeopleLoadMoreListener(NearbyPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTrigger() {
        (new Handler()).postDelayed(new LoadMoreRunnable(this), 500L);
    }
}
