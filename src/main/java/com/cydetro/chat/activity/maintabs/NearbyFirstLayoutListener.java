/*
 * Runs once at the first layout of the moment layout: it unregisters itself so later layouts don't
 * repeat the work, hides the load-more footer and starts the refresh spinner.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.View;
import android.view.ViewTreeObserver;

final class NearbyFirstLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final NearbyMomentFragment fragment;

    NearbyFirstLayoutListener(NearbyMomentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        fragment.momentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.loadLayout.setVisibility(View.GONE);
        fragment.refreshLayout.setRefreshing(true);
    }
}
