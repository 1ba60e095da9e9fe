/*
 * Forwards each refresh gesture from the swipe layout to RecentVisitorActivity.refresh, holding
 * only the activity reference.
 */
package com.cydetro.chat.activity;

import android.support.v4.widget.SwipeRefreshLayout;

// 下拉刷新的回调方法
final class VisitorRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    final RecentVisitorActivity activity;
    
    VisitorRefreshListener( final RecentVisitorActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onRefresh()
    {
        activity.refresh();
    }

}
