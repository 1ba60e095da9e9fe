/*
 * Starts the profile screen's refresh indicator after the first layout pass and then stops
 * listening.
 */
package com.cydetro.chat.activity;

import android.view.ViewTreeObserver;

final class ProfileLayoutListener
    implements ViewTreeObserver.OnGlobalLayoutListener
{

    final MyMomentsProfileActivity activity;

    ProfileLayoutListener(MyMomentsProfileActivity mymomentsprofileactivity)
    {
        activity = mymomentsprofileactivity;
    }

    @Override
    public void onGlobalLayout()
    {
        // Unregisters itself first, so later layout passes do not set refreshing again.
        activity.profileLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.refreshLayout.setRefreshing(true);
    }
}
