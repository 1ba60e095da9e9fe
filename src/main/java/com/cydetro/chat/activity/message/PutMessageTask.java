/*
 * UI task that stores the given record under the audio message's id in messageData and then calls
 * refreshMessages; storing first lets the refresh include the new record.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.model.AudioMessage;

final class PutMessageTask implements TaskHandler
{
	final ChatActivity activity;
	final AudioMessage message;
	final MessageRecord entity;

	PutMessageTask( final ChatActivity activity, final AudioMessage message, final MessageRecord entity )
	{
		this.activity = activity;
		this.message = message;
		this.entity = entity;
	}

	@Override
	public final void handle(  )
	{
		this.activity.messageData.put( this.message.getId(  ), this.entity );
		this.activity.refreshMessages(  );
	}
}
