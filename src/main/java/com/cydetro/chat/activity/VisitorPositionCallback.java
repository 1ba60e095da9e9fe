/*
 * Redraws the visitor adapter row at the stored position when a command finishes, whatever its
 * result code, so the row reflects the new data.
 */
package com.cydetro.chat.activity;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

// 辅助callback
final class VisitorPositionCallback implements CommandCallback
{
    final RecentVisitorActivity activity;
    final int position;
    
    VisitorPositionCallback( final RecentVisitorActivity activity,
                             final int position )
    {
        this.activity = activity;
        this.position = position;
    }
    
    @Override
    public final void onCommandResult( final CommandResult result )
    {
        activity.visitorAdapter.notifyItemChanged( position );
    }
}
