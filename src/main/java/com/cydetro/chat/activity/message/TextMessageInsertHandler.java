/*
 * UI task that turns an incoming text message into an incoming TEXT record. It stores the record
 * in messageData under the message id, refreshes the list and shows the new-message tip.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.entity.ChatEntitySource;
import com.cydetro.chat.entity.ChatEntityStatus;
import com.cydetro.chat.entity.ChatEntityType;
import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.model.TextMessage;

final class TextMessageInsertHandler implements TaskHandler
{
	final MessageTypeDispatcher outer;
	final TextMessage textMessage;
	final String avatarUrl;

	TextMessageInsertHandler( final MessageTypeDispatcher outer, final TextMessage textMessage, final String avatarUrl )
	{
		this.outer = outer;
		this.textMessage = textMessage;
		this.avatarUrl = avatarUrl;
	}

	@Override
	public final void handle(  )
	{
		// outer.message is the same object as textMessage, so sender id, create time, content and
		// read time all come from one message; avatarUrl is the path the dispatcher resolved.
		this.outer.outer.activity.messageData.put( this.textMessage.getId(  ), new MessageRecord( avatarUrl, this.textMessage.getId(  ), this.outer.message.getUserId(  ), this.outer.message.getCreateTime(  ), "", this.textMessage.getContent(  ), 0.0F, null, ChatEntityStatus.TEXT, ChatEntityType.INCOMING, ChatEntitySource.NORMAL, null, false, this.textMessage.getReadTime(  ) ) );
		this.outer.outer.activity.refreshMessages(  );
		this.outer.outer.activity.showNewMessageTip(  );
	}
}
