/*
 * Swipe-refresh listener for the fragment. It posts DelayedTagRefreshRunnable on a Handler for the
 * calling thread's looper, so the reload starts 500 ms after the pull.
 */
package com.cydetro.chat.activity.maintabs;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

final class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TagHotMomentsFragment fragment;

    PullRefreshListener(TagHotMomentsFragment holder) {
        this.fragment = holder;
    }

    @Override
    public final void onRefresh() {
        new Handler().postDelayed(new DelayedTagRefreshRunnable(this), 500);
    }
}
