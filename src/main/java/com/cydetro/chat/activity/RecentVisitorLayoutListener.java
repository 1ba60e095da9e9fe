/*
 * On the first layout pass of the recent visitor screen, removes itself and turns on the refresh
 * indicator, so the spinner appears only after the views are measured.
 */
package com.cydetro.chat.activity;

import android.view.ViewTreeObserver;

final class RecentVisitorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final RecentVisitorActivity activity;
    
    RecentVisitorLayoutListener( final RecentVisitorActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout()
    {
        activity.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener( this );
        activity.refreshLayout.setRefreshing( true );
    }

}
