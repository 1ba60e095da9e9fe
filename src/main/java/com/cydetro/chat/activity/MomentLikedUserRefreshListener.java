/*
 * Pull-to-refresh handler for the liked-users list. It waits 500 ms through a Handler, then
 * RefreshDelayTask calls loadLikedUsers on the activity.
 */
package com.cydetro.chat.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class MomentLikedUserRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MomentLikedUserActivity activity;

    MomentLikedUserRefreshListener(MomentLikedUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new RefreshDelayTask(this), 500L);
    }
}
