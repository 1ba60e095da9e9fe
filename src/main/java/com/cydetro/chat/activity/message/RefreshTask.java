/*
 * UI task that RefreshCommandListener posts on result case 1; it calls the activity's
 * refreshMessages.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class RefreshTask implements TaskHandler
{
	final RefreshCommandListener outer;

	RefreshTask( final RefreshCommandListener outer )
	{
		this.outer = outer;
	}

	@Override
	public final void handle(  )
	{
		this.outer.activity.refreshMessages(  );
	}
}
