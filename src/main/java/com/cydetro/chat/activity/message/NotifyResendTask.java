/*
 * UI task that ResendClickListener posts after marking a record as sending, so the list shows the
 * record's new badge.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

final class NotifyResendTask implements TaskHandler
{
	final ResendClickListener outer;

	NotifyResendTask( final ResendClickListener outer )
	{
		this.outer = outer;
	}

	@Override
	public final void handle(  )
	{
		this.outer.activity.chatAdapter.notifyDataSetChanged(  );
	}
}
