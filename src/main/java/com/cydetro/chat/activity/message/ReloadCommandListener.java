/*
 * Command callback that posts ReloadAdapterTask to the UI thread when the code maps to case 1
 * through ResultTypeMap.CASES[code - 1]; all other cases are ignored.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class ReloadCommandListener implements CommandCallback
{
	final ChatActivity activity;

	ReloadCommandListener( final ChatActivity activity )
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
				TalentApplication.runOnUiThread( new ReloadAdapterTask( this ) );
				break;
			}
			default:
				break;
		}
	}
}
