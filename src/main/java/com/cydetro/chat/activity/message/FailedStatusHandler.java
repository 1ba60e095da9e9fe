/*
 * UI task that sets the given record's badge count to ChatActivity.TYPE_SENT and then redraws the
 * chat list so the change shows.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.entity.MessageRecord;

final class FailedStatusHandler implements TaskHandler
{
	final ChatEventHandler outer;
	final MessageRecord message;

	FailedStatusHandler( final ChatEventHandler outer, final MessageRecord message )
	{
		this.outer = outer;
		this.message = message;
	}

	@Override
	public final void handle(  )
	{
		message.setBadgeCount( ChatActivity.TYPE_SENT );
		this.outer.activity.chatAdapter.notifyDataSetChanged(  );
	}
}
