/*
 * After a moments result sets hasMore, this waits for the next layout pass and measures how many
 * list items are visible. It then schedules ScrollPositionRunnable 500 ms later to load images for
 * those items.
 */
package com.cydetro.chat.activity;

import android.os.Handler;
import android.view.ViewTreeObserver;

final class ProfileLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener
{
    final PeopleProfileActivity activity;

    ProfileLayoutListener2(PeopleProfileActivity a)
    {
        activity = a;
    }

    @Override
    public final void onGlobalLayout()
    {
        if(activity.hasMore)
        {
            int firstVisiblePosition = activity.momentLayoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = activity.momentLayoutManager.findLastVisibleItemPosition();
            int distance = lastVisiblePosition - firstVisiblePosition;
            new Handler().postDelayed(new ScrollPositionRunnable(this, distance), 500L);
            // Cleared so that later layout passes schedule nothing until the next result sets it
            // again.
            activity.hasMore = false;
        }
    }
}
