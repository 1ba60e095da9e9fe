/*
 * Schedules a load of the images in the visible rows of the moment list after a layout pass, once
 * for each pending request.
 */
package com.cydetro.chat.activity;

import android.os.Handler;
import android.view.ViewTreeObserver;

final class MomentLayoutListener
    implements ViewTreeObserver.OnGlobalLayoutListener
{

    final MyMomentActivity activity;

    MomentLayoutListener(MyMomentActivity mymomentactivity)
    {
        activity = mymomentactivity;
    }

    @Override
    public void onGlobalLayout()
    {
        // onGlobalLayout fires on every layout pass; pendingFlag limits the work to one scheduled
        // load until it is set again.
        if (activity.pendingFlag)
        {
            int i = activity.momentListView.getFirstVisiblePosition();
            // j is the span of visible rows, not a position: first 3 and last 7 give 4.
            int j = activity.momentListView.getLastVisiblePosition() - i;
            // Load the images of the visible rows once the list has settled
            (new Handler()).postDelayed(new MomentScrollRunnable(this, j), 500L);
            // The flag is cleared after scheduling, so later layout passes do nothing.
            activity.pendingFlag = false;
        }
    }
}
