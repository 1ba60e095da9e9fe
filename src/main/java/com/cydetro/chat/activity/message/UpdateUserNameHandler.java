/*
 * UI task from RefreshUserHandler that sets the top bar title to userId, which the caller fills
 * with the profile name. It also sets the conversation id of every INCOMING record to userName,
 * which holds the avatar thumbnail id.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.entity.ChatEntityType;
import com.cydetro.chat.entity.MessageRecord;

final class UpdateUserNameHandler implements TaskHandler
{
	final RefreshUserHandler outer;
	final String userId;
	final String userName;

	UpdateUserNameHandler( final RefreshUserHandler outer, final String userId, final String userName )
	{
		this.outer = outer;
		this.userId = userId;
		this.userName = userName;
	}

	@Override
	public final void handle(  )
	{
		this.outer.activity.topBar.setTitle( this.userId );
		for ( int x = 0; x < this.outer.activity.messageData.size(  ); x++ )
		{
			final MessageRecord message = (MessageRecord) this.outer.activity.messageData.valueAt( x );
			if ( message.getPriority(  ) == ChatEntityType.INCOMING )
			{
				message.setConversationId( this.userName );
			}
		}
	}
}
