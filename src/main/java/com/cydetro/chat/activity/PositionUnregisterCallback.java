/*
 * One-shot event listener for the recent visitor list. On its first event it unregisters itself
 * from the delegate bus and redraws the adapter row at the stored position.
 */
package com.cydetro.chat.activity;

import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class PositionUnregisterCallback extends EventListener
{
    final RecentVisitorActivity activity;
    final EventBus delegate;
    final int position;
    
    PositionUnregisterCallback( final RecentVisitorActivity activity,
                                final EventBus bus,
                                final EventBus delegate,
                                final int position )
    {
        super( bus );
        this.activity = activity;
        this.delegate = delegate;
        this.position = position;
    }
    
    @Override
    public final void onEvent( final Event event )
    {
        // Unregistering before the redraw keeps later events from refreshing the row again. The
        // bus given to super and the delegate may be different objects.
        delegate.unregister( this );
        activity.visitorAdapter.notifyItemChanged( position );
    }
}
