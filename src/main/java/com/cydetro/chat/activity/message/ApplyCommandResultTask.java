package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.entity.MessageRecord;
import com.bradavia.commandcenter.CommandResult;

final class ApplyCommandResultTask implements TaskHandler
{
	final ResendCommandListener outer;
	final CommandResult result;

	ApplyCommandResultTask( final ResendCommandListener outer, final CommandResult result )
	{
		this.outer = outer;
		this.result = result;
	}

	@Override
	public final void handle(  )
	{
		// The first command argument becomes the resource path of the record under key, and that
		// record must exist. markAsRead() is then called on the listener's entity.
		final String messageId = (String) this.result.getCommand(  ).getArgs(  )[ 0 ];
		final MessageRecord serverRecord = (MessageRecord) this.outer.activity.messageData.get( this.outer.key );
		serverRecord.setExtra( messageId );
		this.outer.entity.markAsRead(  );
		this.outer.activity.chatAdapter.notifyDataSetChanged(  );
	}
}
