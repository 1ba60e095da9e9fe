/*
 * Tracks the visible range of the visitor list and throttles image loading while the list scrolls.
 * onRefresh stores the first and last visible positions in the activity's scrollState and
 * errorCount fields. When scrolling stops, Picasso requests tagged with the activity resume and
 * avatars for that stored range are downloaded. While the list is moving, those requests are
 * paused.
 */
package com.cydetro.chat.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.squareup.picasso.Picasso;
import com.cydetro.chat.view.RefreshCallback;

final class VisitorScrollListener implements RefreshCallback
{
    final RecentVisitorActivity activity;
    
    VisitorScrollListener( final RecentVisitorActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public final void onRefresh()
    {
        // The layout manager must be a LinearLayoutManager for these casts to hold.
        activity.scrollState = ( (LinearLayoutManager)activity.recyclerView.getLayoutManager() ).findFirstVisibleItemPosition();
        activity.errorCount = ( (LinearLayoutManager)activity.recyclerView.getLayoutManager() ).findLastVisibleItemPosition();
    }
    
    @Override
    public final void onProgress( final int scrollState )
    {
        // 0 表示滚动已停止
        if ( scrollState == 0 )
        {
            Picasso.with( activity.activityRef )
                    .resumeTag( activity.activityRef );
            activity.downloadVisibleAvatars( activity.scrollState, activity.errorCount );
        }
        else
        {
            Picasso.with( activity.activityRef )
                    .pauseTag( activity.activityRef );
        }
    }
}
