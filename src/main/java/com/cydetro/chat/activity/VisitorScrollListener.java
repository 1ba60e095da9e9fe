package com.cydetro.chat.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.d.a.ag;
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
        activity.scrollState = ( (LinearLayoutManager)activity.recyclerView.getLayoutManager() ).findFirstVisibleItemPosition();
        activity.errorCount = ( (LinearLayoutManager)activity.recyclerView.getLayoutManager() ).findLastVisibleItemPosition();
    }
    
    @Override
    public final void onProgress( final int scrollState )
    {
        // 0 表示滚动已停止
        if ( scrollState == 0 )
        {
            ag.a( activity.activityRef )
                    .b( activity.activityRef );
            activity.downloadVisibleAvatars( activity.scrollState, activity.errorCount );
        }
        else
        {
            ag.a( activity.activityRef )
                    .a( (Object)activity.activityRef );
        }
    }
}
