/*
 * Records the visible row range on each scroll and tells the adapter to hide content outside it.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.view.TwoIntCallback;

final class VisibleRangeListener implements TwoIntCallback {

    final NearbyMomentFragment fragment;

    VisibleRangeListener(NearbyMomentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(int firstVisibleIndex, int visibleItemCount) {
        fragment.firstVisibleIndex = firstVisibleIndex;
        // lastVisibleIndex is exclusive, so the adapter gets last minus one: a first index of 3
        // with 4 visible rows stores 7 and passes 3 to 6.
        fragment.lastVisibleIndex = firstVisibleIndex + visibleItemCount;
        if (fragment.adapter != null) {
            fragment.adapter.hideOutsideRange(fragment.firstVisibleIndex, fragment.lastVisibleIndex - 1);
        }
    }
}
