/*
 * UI task that ChatCommandListener posts on result case 1; it redraws the chat list through the
 * activity's adapter.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class NotifyAdapterTask implements TaskHandler
{
	final ChatCommandListener outer;

	NotifyAdapterTask( final ChatCommandListener outer )
	{
		this.outer = outer;
	}

	@Override
	public final void handle(  )
	{
		outer.activity.chatAdapter.notifyDataSetChanged(  );
	}
}
