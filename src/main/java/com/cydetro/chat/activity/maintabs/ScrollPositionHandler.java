/*
 * Stores scroll callbacks in the fragment: firstVisible gets the first argument and lastVisible
 * gets the sum, so 4 and 6 give 4 and 10.
 */
package com.cydetro.chat.activity.maintabs;

import com.cydetro.chat.view.TwoIntCallback;

final class ScrollPositionHandler implements TwoIntCallback {
    final NearbyGroupFragment fragment;

    ScrollPositionHandler(NearbyGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(int paramInt1, int paramInt2) {
        this.fragment.firstVisible = paramInt1;
        this.fragment.lastVisible = (paramInt1 + paramInt2);
    }
}
