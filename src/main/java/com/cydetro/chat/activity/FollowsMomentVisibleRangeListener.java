/*
 * Scroll callback that records the visible window on the activity and tells the adapter to hide
 * items outside it.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TwoIntCallback;

// Callback invoked to update the adapter's visible range when scrolled
final class FollowsMomentVisibleRangeListener implements TwoIntCallback {
    final FollowsMomentActivity activity;

    FollowsMomentVisibleRangeListener(FollowsMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(int firstVisibleItem, int visibleItemCount) {
        activity.unusedCounter = firstVisibleItem;
        // The end is exclusive here, so the adapter receives it minus one. For example, first 10
        // with 5 visible stores 15 and passes the range 10 to 14.
        activity.unusedIndex = firstVisibleItem + visibleItemCount;
        // The adapter may not exist yet when scrolling is first reported, so the call is skipped
        // then.
        if (activity.adapter != null) {
            activity.adapter.hideOutsideRange(activity.unusedCounter, activity.unusedIndex - 1);
        }
    }
}
