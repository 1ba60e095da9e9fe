/*
 * Command callback that posts RefreshTask to the UI thread when the result code maps to case 1,
 * reading ResultTypeMap.CASES[code - 1]; other cases are ignored.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class RefreshCommandListener implements CommandCallback
{
	final ChatActivity activity;

	RefreshCommandListener( final ChatActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onCommandResult( final CommandResult commandResult )
	{
		switch ( ResultTypeMap.CASES[ commandResult.getCode(  ) - 1 ] )
		{
			case 1:
			{
				TalentApplication.runOnUiThread( new RefreshTask( this ) );
				break;
			}
			default:
				break;
		}
	}
}
