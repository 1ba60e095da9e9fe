/*
 * UI task that SendFailedListener posts on result case 2. It sets the record's badge count to
 * ChatActivity.TYPE_SENT and redraws the list through the ResendClickListener's activity.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.entity.MessageRecord;

final class UpdateResendTask implements TaskHandler
{
	final SendFailedListener outer;
	final MessageRecord entity;

	UpdateResendTask( final SendFailedListener outer, final MessageRecord entity )
	{
		this.outer = outer;
		this.entity = entity;
	}

	@Override
	public final void handle(  )
	{
		this.entity.setBadgeCount( ChatActivity.TYPE_SENT );
		this.outer.outer.outer.activity.chatAdapter.notifyDataSetChanged(  );
	}
}
