/*
 * Runs on the UI thread after a failed visitor list load. It stops both the refresh and load-more
 * indicators and redraws the visitor adapter with its current data.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class VisitorDataResetHandler implements TaskHandler
{
    final VisitorListResultCallback parent;
    
    VisitorDataResetHandler( final VisitorListResultCallback parent )
    {
        this.parent = parent;
    }

    @Override
    public final void handle()
    {
        parent.activity.refreshLayout.setRefreshing( false );
        parent.activity.refreshLayout.setLoading( false );
        parent.activity.visitorAdapter.notifyDataSetChanged();
    }
}
