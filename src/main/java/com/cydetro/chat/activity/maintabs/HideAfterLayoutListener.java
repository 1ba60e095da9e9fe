/*
 * One-shot listener on HotMomentsActivity's moment layout. At the first global layout it
 * unregisters itself, hides the load layout and starts the refresh spinner, so later layouts no
 * longer reach it.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.View;
import android.view.ViewTreeObserver;

final class HideAfterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HotMomentsActivity activity;

    HideAfterLayoutListener(HotMomentsActivity holder) {
        this.activity = holder;
    }

    @Override
    public final void onGlobalLayout() {
        activity.momentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.loadLayout.setVisibility(View.GONE);
        activity.refreshLayout.setRefreshing(true);
    }
}
