/*
 * Runs once, on the first global layout of the fragment content. It unregisters itself first so
 * later layouts skip it, then shows the refresh spinner and sets loading so loadNearbyGroups keeps
 * the footer hidden.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.ViewTreeObserver;

final class SearchPanelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NearbyGroupFragment fragment;

    SearchPanelLayoutListener(NearbyGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        this.fragment.contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.fragment.refreshLayout.setRefreshing(true);
        this.fragment.loading = true;
    }
}
