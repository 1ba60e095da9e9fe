/*
 * Command callback that only logs an error under ChatActivity.TAG when the result code maps to
 * case 2 through ResultTypeMap.CASES (code n reads CASES[n - 1]); other cases do nothing.
 */
package com.cydetro.chat.activity.message;

import chat.log.Logger;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class MarkReadFailListener implements CommandCallback
{
	final ChatActivity activity;

	MarkReadFailListener( final ChatActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onCommandResult( final CommandResult commandResult )
	{
		switch ( ResultTypeMap.CASES[ commandResult.getCode(  ) - 1 ] )
		{
			case 2:
			{
				Logger.error( ChatActivity.TAG, "mark message as read failed" );
				break;
			}
			default:
				break;
		}
	}
}
