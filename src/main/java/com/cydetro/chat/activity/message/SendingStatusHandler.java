/*
 * UI task that sets the given record's badge count to ChatActivity.TYPE_FAILED and then redraws
 * the chat list so the change appears.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.entity.MessageRecord;

final class SendingStatusHandler implements TaskHandler
{
	final ChatEventHandler outer;
	final MessageRecord message;

	SendingStatusHandler( final ChatEventHandler outer, final MessageRecord message )
	{
		this.outer = outer;
		this.message = message;
	}

	@Override
	public final void handle(  )
	{
		message.setBadgeCount( ChatActivity.TYPE_FAILED );
		this.outer.activity.chatAdapter.notifyDataSetChanged(  );
	}
}
