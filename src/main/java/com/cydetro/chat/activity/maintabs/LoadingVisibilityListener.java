/*
 * Load trigger for HotMomentsActivity, driven by the activity's refreshing flag. When the flag is
 * false it hides the load layout; when true it shows the layout and schedules
 * DelayedLoadingRunnable to call loadNextPage 500 ms later.
 */
package com.cydetro.chat.activity.maintabs;

import android.os.Handler;
import android.view.View;

import com.cydetro.chat.view.TriggerCallback;

final class LoadingVisibilityListener implements TriggerCallback {
    final HotMomentsActivity activity;

    LoadingVisibilityListener(HotMomentsActivity holder) {
        this.activity = holder;
    }

    @Override
    public final void onTrigger() {
        boolean flag = activity.refreshing;
        if (!flag) {
            activity.loadLayout.setVisibility(View.GONE);
        } else {
            activity.loadLayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new DelayedLoadingRunnable(this), 500);
        }
    }
}
