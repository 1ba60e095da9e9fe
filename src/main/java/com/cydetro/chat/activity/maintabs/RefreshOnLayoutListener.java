/*
 * Turns on the refresh spinner after the fragment's root layout is first laid out, then removes
 * itself so later layout passes leave the spinner alone.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.ViewTreeObserver;

final class RefreshOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NearbyPeopleFragment fragment;

    RefreshOnLayoutListener(NearbyPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        this.fragment.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.fragment.refreshLayout.setRefreshing(true);
    }
}
