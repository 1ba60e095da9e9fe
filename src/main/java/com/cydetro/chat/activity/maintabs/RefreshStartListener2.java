/*
 * Pull-to-refresh listener for the nearby group list; each swipe reloads from offset 0, and the
 * buckets are replaced once the result arrives.
 */
package com.cydetro.chat.activity.maintabs;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshStartListener2 implements SwipeRefreshLayout.OnRefreshListener {
    final NearbyGroupFragment fragment;

    RefreshStartListener2(NearbyGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.reloadFromStart();
    }
}
