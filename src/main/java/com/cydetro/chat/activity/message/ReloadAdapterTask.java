/*
 * UI task that ReloadCommandListener posts on result case 1; it redraws the chat list through the
 * activity's adapter.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class ReloadAdapterTask implements TaskHandler
{
	final ReloadCommandListener outer;

	ReloadAdapterTask( final ReloadCommandListener outer )
	{
		this.outer = outer;
	}

	@Override
	public final void handle(  )
	{
		this.outer.activity.chatAdapter.notifyDataSetChanged(  );
	}
}
