package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.cydetro.chat.entity.MessageRecord;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class ResendCommandListener implements CommandCallback
{
	final ChatActivity activity;
	final String key;
	final MessageRecord entity;

	/**
	 * key locates the record in messageData that receives the result. entity is the record whose
	 * markAsRead() runs once mapped value 1 arrives.
	 */
	ResendCommandListener( final ChatActivity activity, final String key, final MessageRecord entity )
	{
		this.activity = activity;
		this.key = key;
		this.entity = entity;
	}

	@Override
	public final void onCommandResult( final CommandResult commandResult )
	{
		switch ( ResultTypeMap.CASES[ commandResult.getCode(  ) - 1 ] )
		{
			case 1:
			{
				TalentApplication.runOnUiThread( new ApplyCommandResultTask( this, commandResult ) );
				break;
			}
			default:
				break;
		}
	}
}
