/*
 * One-shot listener added to the fragment's moment layout in initData. On the first global layout
 * it hides the load layout and shows the refresh spinner, which MomentLoadResultHandler later
 * turns off.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.View;
import android.view.ViewTreeObserver;

final class ListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TagHotMomentsFragment fragment;

    ListLayoutListener(TagHotMomentsFragment holder) {
        this.fragment = holder;
    }

    @Override
    public final void onGlobalLayout() {
        // Unregistering first is what makes this one-shot; otherwise every later layout would hide
        // the load layout and restart the spinner.
        this.fragment.momentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.fragment.loadLayout.setVisibility(View.GONE);
        this.fragment.refreshLayout.setRefreshing(true);
    }
}
