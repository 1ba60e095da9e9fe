/*
 * Watches every layout of the list and, once after each successful page, schedules a delayed image
 * load for the rows then on screen.
 */
package com.cydetro.chat.activity.maintabs;

import android.os.Handler;
import android.view.ViewTreeObserver;

final class PendingScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final NearbyMomentFragment fragment;

    PendingScrollLayoutListener(NearbyMomentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        if(fragment.pendingScroll) {
            final int start = fragment.listView.getFirstVisiblePosition();
            final int end = fragment.listView.getLastVisiblePosition();
            final int count = end - start;
            new Handler().postDelayed(new DelayedScrollRunnable(this, count), 500L);
            // Clearing the flag stops later layouts from scheduling more loads until the next page
            // sets it again.
            fragment.pendingScroll = false;
        }
    }
}
