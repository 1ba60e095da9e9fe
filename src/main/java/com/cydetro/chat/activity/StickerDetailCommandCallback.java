/*
 * Hands every command result, whatever its code, to a posted StickerDetailResultTask, which on
 * success refreshes the detail grid; this callback touches no view itself.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class StickerDetailCommandCallback implements CommandCallback
{
	final StickerDetailPageActivity activity;

	StickerDetailCommandCallback(StickerDetailPageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCommandResult(CommandResult result)
	{
		TalentApplication.post
		(
			new StickerDetailResultTask(this,result)
		);
	}
}
