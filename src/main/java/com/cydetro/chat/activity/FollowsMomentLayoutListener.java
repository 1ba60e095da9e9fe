/*
 * Layout listener that, while the activity's unusedFlag2 is set, measures the visible span of the
 * list. It then schedules a FollowsMomentScrollTask to load images for that span half a second
 * later.
 */
package com.cydetro.chat.activity;

import android.os.Handler;
import android.view.ViewTreeObserver;

// Listener for initial layout, performs first scroll load batch
final class FollowsMomentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FollowsMomentActivity activity;

    FollowsMomentLayoutListener(FollowsMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // Clearing the flag below makes the work run once per time the flag is set, even though
        // global layout callbacks repeat.
        if (activity.unusedFlag2) {
            int fv = activity.listView.getFirstVisiblePosition();
            // This is the gap between the last and first visible positions. For example, first 3
            // and last 7 give 4, which becomes the task's visibleCount.
            int li = activity.listView.getLastVisiblePosition() - fv;
            // The 500 ms delay runs on the Looper of the thread creating this Handler.
            new Handler().postDelayed(new FollowsMomentScrollTask(this, li), 500L);
            activity.unusedFlag2 = false;
        }
    }
}
