/*
 * Event listener that reacts to an event by removing itself from the callback bus and posting a
 * chat list redraw to the UI thread.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

final class RegisterCallbackHandler extends EventListener
{
	final ChatActivity activity;
	/**
	 * The bus it unregisters from, passed separately from the bus given to the superclass.
	 */
	final EventBus callback;

	RegisterCallbackHandler( final ChatActivity activity, final EventBus eventManager, final EventBus callback )
	{
		super( eventManager );
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onEvent( final Event event )
	{
		// one-shot listener: detach before refreshing the list
		this.callback.unregister( this );
		TalentApplication.runOnUiThread( new NotifyAdapterRunnable( this ) );
	}
}
