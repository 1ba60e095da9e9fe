/*
 * Redraws the blacklist adapter of the activity reached through the parent callback, so the list
 * shows its changed data.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class AdapterRefreshHandler implements TaskHandler
{
    final BlacklistResultCallback parent;
    
    AdapterRefreshHandler( final BlacklistResultCallback parent )
    {
        this.parent = parent;
    }

    @Override
    public final void handle()
    {
        parent.activity.blacklistAdapter.notifyDataSetChanged();
    }
    
}
