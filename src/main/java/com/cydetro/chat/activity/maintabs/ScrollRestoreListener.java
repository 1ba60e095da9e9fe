/*
 * Watches every layout of the list and, only after UsersLoadedTask has set needScrollRestore,
 * schedules one image pass 500 ms later through ScrollRestoreRunnable.
 */
package com.cydetro.chat.activity.maintabs;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewTreeObserver;

final class ScrollRestoreListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NearbyPeopleFragment fragment;

    ScrollRestoreListener(NearbyPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        if (this.fragment.needScrollRestore) {
            int first = ((LinearLayoutManager) this.fragment.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            int last = ((LinearLayoutManager) this.fragment.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            // Count of visible rows, passed on as the runnable's position; first 0 and last 8 give
            // 8.
            int visibleCount = last - first;
            (new Handler()).postDelayed(new ScrollRestoreRunnable(this, visibleCount), 500L);
            // Clearing the flag stops later layout passes from scheduling more passes until the
            // next load sets it again.
            this.fragment.needScrollRestore = false;
        }

    }
}
