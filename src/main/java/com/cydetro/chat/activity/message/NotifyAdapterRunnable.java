/*
 * UI task that RegisterCallbackHandler posts after detaching itself from its bus; it only redraws
 * the chat list through the adapter.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class NotifyAdapterRunnable implements TaskHandler
{
	final RegisterCallbackHandler outer;

	NotifyAdapterRunnable( final RegisterCallbackHandler outer )
	{
		this.outer = outer;
	}

	@Override
	public final void handle(  )
	{
		this.outer.activity.chatAdapter.notifyDataSetChanged(  );
	}
}
