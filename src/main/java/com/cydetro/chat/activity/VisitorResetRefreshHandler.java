/*
 * Stops the refresh and load-more indicators and redraws the whole visitor list. It does the same
 * work as VisitorDataResetHandler but holds the activity directly instead of a callback.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

// 在UI线程上的一个handler
final class VisitorResetRefreshHandler implements TaskHandler
{
    final RecentVisitorActivity activity;
    
    VisitorResetRefreshHandler( final RecentVisitorActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void handle()
    {
        activity.refreshLayout.setRefreshing( false );
        activity.refreshLayout.setLoading( false );
        activity.visitorAdapter.notifyDataSetChanged();
    }

}
