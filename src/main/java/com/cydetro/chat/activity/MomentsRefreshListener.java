package com.cydetro.chat.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh listener. It waits 500 ms, on a Handler bound to the calling thread, before
 * running MomentsRefreshDelayRunnable to reload the moments.
 */
final class MomentsRefreshListener
  implements SwipeRefreshLayout.OnRefreshListener
{
    final FollowsMomentActivity owner;

    MomentsRefreshListener(FollowsMomentActivity paramFollowsMomentActivity)
    {
        this.owner = paramFollowsMomentActivity;
    }

    @Override
    public final void onRefresh()
    {
        new Handler().postDelayed(new MomentsRefreshDelayRunnable(this), 500L);
    }
}
