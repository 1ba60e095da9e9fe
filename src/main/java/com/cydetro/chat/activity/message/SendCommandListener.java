/*
 * Second step of a resend: when the message fetch maps to case 1, it readdresses the returned
 * Message2 to the chat target, updates the topic cache and queues a sendMessage command.
 * MessageSendingCallback tracks renamed resources during the send, and SendFailedListener handles
 * the command's result.
 */
package com.cydetro.chat.activity.message;

import chat.locator.ServiceLocator;

import com.cydetro.chat.config.TopicCache;
import com.cydetro.chat.model.Message2;
import com.cydetro.chat.modules.IMessageModule;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.exception.FrameworkException;

final class SendCommandListener implements CommandCallback
{
	final ResendClickListener outer;

	SendCommandListener( final ResendClickListener outer )
	{
		this.outer = outer;
	}

	@Override
	public final void onCommandResult( final CommandResult commandResult )
	{
		switch ( ResultTypeMap.CASES[ commandResult.getCode(  ) - 1 ] )
		{
			case 1:
			{
				final Message2 model = (Message2) commandResult.getValue(  );
				// Sending status, a single receiver equal to targetId and chat type 1 are all set
				// before the topic update, so the cache sees the readdressed message.
				model.setStatus( ChatActivity.TYPE_SENDING );
				model.setTargetId( this.outer.activity.targetId );
				model.setReceivers( new String[]{ this.outer.activity.targetId } );
				model.setChatType( 1 );
				ServiceLocator.getInstance(  ).getService( TopicCache.class );
				try
				{
					TopicCache.updateTopic( model );
				}
				catch ( final FrameworkException ex )
				{
					// A FrameworkException from the topic update is printed, and sending
					// continues.
					ex.printStackTrace(  );
				}
				final IMessageModule.MessageSendingListener sendingListener = new MessageSendingCallback( this, model );
				final Command sendCommand = new Command( "IMessageModule", "sendMessage", model, sendingListener );
				sendCommand.addCallback( new SendFailedListener( this, model ) );
				CommandCenter.getInstance(  ).executeAsync( sendCommand );
				break;
			}
			default:
				break;
		}
	}
}
