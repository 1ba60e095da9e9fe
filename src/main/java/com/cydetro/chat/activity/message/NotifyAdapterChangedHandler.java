/*
 * UI task that RefreshUserHandler posts when the avatar is already cached; it redraws the chat
 * list through the activity's adapter.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class NotifyAdapterChangedHandler implements TaskHandler
{
	final RefreshUserHandler outer;

	NotifyAdapterChangedHandler( final RefreshUserHandler outer )
	{
		this.outer = outer;
	}

	@Override
	public final void handle(  )
	{
		this.outer.activity.chatAdapter.notifyDataSetChanged(  );
	}
}
