/*
 * Global-layout listener that, once after each successful load, schedules DelayedPositionTask 500
 * ms later with the span of visible rows.
 */
package com.cydetro.chat.activity.maintabs;

import android.os.Handler;
import android.view.ViewTreeObserver;

final class ScrollPositionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HotMomentsActivity hotMomentsActivity;

    ScrollPositionLayoutListener(HotMomentsActivity activity) {
        this.hotMomentsActivity = activity;
    }

    @Override public final void onGlobalLayout() {
        if (this.hotMomentsActivity.firstLoad) {
            final int firstPosition = this.hotMomentsActivity.listView.getFirstVisiblePosition();
            final int step = this.hotMomentsActivity.listView.getLastVisiblePosition() - firstPosition;
            new Handler().postDelayed(new DelayedPositionTask(this, step), 500);
            // Clearing firstLoad makes later layout passes skip this until HotMomentsResultTask
            // sets it again. For example, rows 2 through 6 visible give a span of 4.
            this.hotMomentsActivity.firstLoad = false;
        }
    }
}
