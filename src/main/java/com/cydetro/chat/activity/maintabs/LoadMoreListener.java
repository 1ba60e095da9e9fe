/*
 * Load trigger on the fragment's refresh layout. While hasMore is true it shows the load layout
 * and schedules DelayedLoadMoreRunnable 500 ms later; when hasMore is false it hides the layout
 * and sends no request.
 */
package com.cydetro.chat.activity.maintabs;

import android.os.Handler;
import android.view.View;

import com.cydetro.chat.view.TriggerCallback;

final class LoadMoreListener implements TriggerCallback {
    final TagHotMomentsFragment fragment;

    LoadMoreListener(TagHotMomentsFragment tagHotMomentsFragment) {
        this.fragment = tagHotMomentsFragment;
    }

    @Override
    public final void onTrigger() {
        if (this.fragment.hasMore) {
            fragment.loadLayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new DelayedLoadMoreRunnable(this), 500);
        } else {
            fragment.loadLayout.setVisibility(View.GONE);
        }
    }
}
