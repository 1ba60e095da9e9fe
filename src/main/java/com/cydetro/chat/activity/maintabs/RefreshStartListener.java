package com.cydetro.chat.activity.maintabs;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshStartListener implements SwipeRefreshLayout.OnRefreshListener {
    final HotMomentsActivity activity;

    RefreshStartListener(HotMomentsActivity holder) {
        this.activity = holder;
    }

    @Override
    public final void onRefresh() {
        // The actual reload runs 500 ms later, on the looper of the thread that calls onRefresh().
        new Handler().postDelayed(new DelayedRefreshRunnable(this), 500);
    }
}
