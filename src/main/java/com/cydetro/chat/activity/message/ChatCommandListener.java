/*
 * Command callback that redraws the chat list on the UI thread when the result maps to case 1 in
 * ResultTypeMap.CASES; all other cases are ignored.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class ChatCommandListener implements CommandCallback
{
	final ChatActivity activity;

	ChatCommandListener( final ChatActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onCommandResult( final CommandResult commandResult )
	{
		// Codes are 1-based: code n reads CASES[n - 1].
		switch ( ResultTypeMap.CASES[ commandResult.getCode(  ) - 1 ] )
		{
			case 1:
			{
				TalentApplication.runOnUiThread( new NotifyAdapterTask( this ) );
				break;
			}
			default:
				break;
		}
	}
}
