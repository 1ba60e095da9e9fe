/*
 * MomentsLoadHandler sets refreshing after a page of moments arrives. On the next layout pass,
 * this listener counts the visible rows and, 500 ms later, runs MomentsScrollTask to load their
 * images.
 */
package com.cydetro.chat.activity.maintabs;

import android.os.Handler;
import android.view.ViewTreeObserver;

final class MomentsLayoutScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TagMomentFragment mainTabs;

    MomentsLayoutScrollListener(TagMomentFragment mainTabs) {
        this.mainTabs = mainTabs;
    }

    @Override
    public void onGlobalLayout() {
        if (this.mainTabs.refreshing) {
            int firstVisibleItem = this.mainTabs.momentListView.getFirstVisiblePosition();
            // For example, a first visible row of 3 and a last visible row of 7 give a count of 4;
            // clearing refreshing makes this run once per load.
            new Handler().postDelayed(new MomentsScrollTask(this, this.mainTabs.momentListView.getLastVisiblePosition() - firstVisibleItem), 500);
            this.mainTabs.refreshing = false;
        }
    }
}
