/*
 * One-shot layout listener for the moment list: on the first layout pass it unregisters itself,
 * hides the load row and shows the pull-to-refresh spinner.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.View;
import android.view.ViewTreeObserver;

final class MomentsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TagMomentFragment mainTabs;

    MomentsLayoutListener(TagMomentFragment mainTabs) {
        this.mainTabs = mainTabs;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first keeps later layout passes from restarting the spinner.
        this.mainTabs.momentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.mainTabs.loadLayout.setVisibility(View.GONE);
        this.mainTabs.refreshLayout.setRefreshing(true);
    }
}
