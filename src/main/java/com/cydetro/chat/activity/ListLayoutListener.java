/*
 * On each layout pass of the list, if a page was just bound (likedFlag), it counts the visible
 * rows and schedules avatar loading 500 ms later. It then clears the flag so later layouts do
 * nothing.
 */
package com.cydetro.chat.activity;

import android.os.Handler;
import android.view.ViewTreeObserver;

class ListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MomentLikedUserActivity activity;

    ListLayoutListener(MomentLikedUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.likedFlag) {
            int itemFirst = activity.likeListView.getFirstVisiblePosition();
            int itemLast = activity.likeListView.getLastVisiblePosition();
            // The count is the difference of the two positions, so rows 3 to 10 give 7.
            int itemCount = itemLast - itemFirst;

            new Handler().postDelayed(new ListScrollDelayTask(this, itemCount), 500L);
            activity.likedFlag = false;
        }
    }
}
