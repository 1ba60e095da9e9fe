package com.cydetro.chat.activity.maintabs;

import android.os.Handler;
import android.support.v4.widget.bn;

final class RefreshStartListener implements bn {
    final HotMomentsActivity activity;

    RefreshStartListener(HotMomentsActivity holder) {
        this.activity = holder;
    }

    @Override
    public final void a() {
        // The actual reload runs 500 ms later, on the looper of the thread that calls a().
        new Handler().postDelayed(new DelayedRefreshRunnable(this), 500);
    }
}
