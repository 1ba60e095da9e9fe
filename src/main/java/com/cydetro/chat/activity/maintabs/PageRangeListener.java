/*
 * Scroll callback that stores lowerBound in screenWidth7 and lowerBound + upperBound in
 * screenHeight4. It then tells the moment adapter to hide items outside that range.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.view.TwoIntCallback;

final class PageRangeListener implements TwoIntCallback {
    final HotMomentsActivity hotMomentsActivity;

    PageRangeListener(HotMomentsActivity activity) {
        this.hotMomentsActivity = activity;
    }

    @Override public final void onScrolled(int lowerBound, int upperBound) {
        this.hotMomentsActivity.screenWidth7 = lowerBound;
        this.hotMomentsActivity.screenHeight4 = lowerBound + upperBound;
        if (this.hotMomentsActivity.momentAdapter != null) {
            // The end bound is exclusive, so 1 is taken off: lowerBound 4 and upperBound 3 give
            // the range 4 to 6.
            this.hotMomentsActivity.momentAdapter.hideOutsideRange(this.hotMomentsActivity.screenWidth7, this.hotMomentsActivity.screenHeight4 - 1);
        }
    }
}
