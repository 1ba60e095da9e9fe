/*
 * Called when the refresh layout triggers at the list end. While hasMore is true, it posts
 * LoadNextPageTask after 500 ms on a Handler bound to the calling thread's looper.
 */
package com.cydetro.chat.activity.maintabs;

import android.os.Handler;

import com.cydetro.chat.view.TriggerCallback;

final class ScrollEndHandler implements TriggerCallback {
    final NearbyGroupFragment fragment;

    ScrollEndHandler(NearbyGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTrigger() {
        if (this.fragment.hasMore) {
            new Handler().postDelayed(new LoadNextPageTask(this), 500L);
        }
    }
}
