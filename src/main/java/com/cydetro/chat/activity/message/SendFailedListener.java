/*
 * Command callback for a resend's sendMessage command. When the code maps to case 2, it looks up
 * the message's record and posts UpdateResendTask for it.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.model.Message2;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class SendFailedListener implements CommandCallback
{
	final SendCommandListener outer;
	final Message2 message;

	SendFailedListener( final SendCommandListener outer, final Message2 message )
	{
		this.outer = outer;
		this.message = message;
	}

	@Override
	public final void onCommandResult( final CommandResult commandResult )
	{
		switch ( ResultTypeMap.CASES[ commandResult.getCode(  ) - 1 ] )
		{
			case 2:
			{
				final MessageRecord entity = (MessageRecord) this.outer.outer.activity.messageData.get( this.message.getId(  ) );
				// Unlike MessageSendingCallback, this tolerates a record missing from messageData;
				// in that case nothing is updated.
				if ( entity != null )
				{
					TalentApplication.runOnUiThread( new UpdateResendTask( this, entity ) );
				}
				break;
			}
			default:
				break;
		}
	}
}
