/*
 * Scroll callback that records the fragment's visible window, storing lastVisible as first plus
 * count so it points one past the last shown row.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.view.TwoIntCallback;

final class ScrollPositionListener implements TwoIntCallback {
    final TagHotMomentsFragment fragment;

    ScrollPositionListener(TagHotMomentsFragment tagHotMomentsFragment) {
        this.fragment = tagHotMomentsFragment;
    }

    @Override
    public final void onScrolled(int first, int visibleCount) {
        this.fragment.firstVisible = first;
        this.fragment.lastVisible = first + visibleCount;
        if (this.fragment.adapter != null) {
            // The minus one turns that exclusive end into an inclusive index: first 4 with 6
            // visible stores 4 and 10 and passes 4 through 9.
            this.fragment.adapter.hideOutsideRange(this.fragment.firstVisible, this.fragment.lastVisible - 1);
        }
    }
}
