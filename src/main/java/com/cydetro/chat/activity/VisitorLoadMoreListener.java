/*
 * Forwards the visitor list's load-more trigger to RecentVisitorActivity.loadMore, holding only
 * the activity reference.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TriggerCallback;

final class VisitorLoadMoreListener implements TriggerCallback
{
    final RecentVisitorActivity activity;
    
    VisitorLoadMoreListener( final RecentVisitorActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onTrigger()
    {
        activity.loadMore();
    }

}
