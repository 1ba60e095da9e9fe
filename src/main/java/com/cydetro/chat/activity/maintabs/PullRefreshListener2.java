/*
 * Answers a pull-to-refresh by scheduling RefreshDelayRunnable2 500 ms later on the calling
 * thread's looper, which reloads the first page.
 */
package com.cydetro.chat.activity.maintabs;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

final class PullRefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {

    final NearbyMomentFragment fragment;

    PullRefreshListener2(NearbyMomentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        new Handler().postDelayed(new RefreshDelayRunnable2(this), 500L);
    }
}
