package com.cydetro.chat.activity.maintabs;

import android.os.Handler;
import android.support.v4.widget.bn;

final class PullRefreshListener implements bn {
    final TagHotMomentsFragment fragment;

    PullRefreshListener(TagHotMomentsFragment holder) {
        this.fragment = holder;
    }

    @Override
    public final void a() {
        // The reload runs 500 ms later, on the looper of the calling thread.
        new Handler().postDelayed(new DelayedTagRefreshRunnable(this), 500);
    }
}
