package com.cydetro.chat.activity.maintabs;

import android.os.Handler;
import android.support.v4.widget.bn;

/**
 * Pull-to-refresh posts the reload 500 ms later instead of sending it at once.
 */
final class PullRefreshListener2 implements bn {

    final NearbyMomentFragment fragment;

    PullRefreshListener2(NearbyMomentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        new Handler().postDelayed(new RefreshDelayRunnable2(this), 500L);
    }
}
