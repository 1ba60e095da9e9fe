/*
 * Iteration callback that adds each Message2 to the activity's history and records unread messages
 * from the user matching lastMessageId; it returns true for every object.
 */
package com.cydetro.chat.activity.message;

import chat.log.ObjectIterationCallback;

import com.cydetro.chat.model.Message2;

final class MessageIterator implements ObjectIterationCallback
{
	final ChatActivity activity;

	MessageIterator( final ChatActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final boolean iterate( final Object object )
	{
		final Message2 model = (Message2) object;
		ChatActivity.addHistoryMessage( this.activity, model );
		// collect unread messages from the chat partner
		if ( model.getReadTime(  ) == null )
		{
			if ( model.getUserId(  ).equals( this.activity.lastMessageId ) )
			{
				activity.pendingMessageIds.add( model.getId(  ) );
				// This is overwritten on each match, so it ends as the create time of the last
				// matching message visited.
				activity.lastMessageTime = model.getCreateTime(  );
			}
		}
		return true;
	}
}
