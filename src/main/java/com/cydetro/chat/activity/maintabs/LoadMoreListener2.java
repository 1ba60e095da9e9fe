/*
 * Handles the load-more trigger: when more pages exist it shows the footer and schedules
 * LoadMoreDelayRunnable after 500 ms, otherwise it hides the footer and sends no request.
 */
package com.cydetro.chat.activity.maintabs;

import android.os.Handler;
import android.view.View;

import com.cydetro.chat.view.TriggerCallback;

final class LoadMoreListener2 implements TriggerCallback {

    final NearbyMomentFragment fragment;

    LoadMoreListener2(NearbyMomentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTrigger() {
        if (fragment.hasMore) {
            fragment.loadLayout.setVisibility(View.VISIBLE);
            // new Handler() binds to the calling thread's looper, so the delayed request runs on
            // that thread.
            new Handler().postDelayed(new LoadMoreDelayRunnable(this), 500L);
        } else {
            fragment.loadLayout.setVisibility(View.GONE);
        }
    }
}
