/*
 * Layout listener on the fragment's list view that acts only when needsPreload has been set by a
 * successful load. It schedules DelayedPreloadRunnable 500 ms later with the last minus the first
 * visible position (for example 8 - 3 = 5), then clears the flag so one load gives one preload.
 */
package com.cydetro.chat.activity.maintabs;

import android.os.Handler;
import android.view.ViewTreeObserver;

final class PreloadListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TagHotMomentsFragment fragment;

    PreloadListener(TagHotMomentsFragment holder) {
        this.fragment = holder;
    }

    @Override
    public final void onGlobalLayout() {
        if (fragment.needsPreload) {
            int first = fragment.momentListView.getFirstVisiblePosition();
            int range = fragment.momentListView.getLastVisiblePosition() - first;
            new Handler().postDelayed(new DelayedPreloadRunnable(this, range), 500);
            this.fragment.needsPreload = false;
        }
    }
}
