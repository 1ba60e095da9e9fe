/*
 * Posts every result of its command to a StickerStoreLoadTask, so the result reaches that task.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class StickerStoreLoadCallback implements CommandCallback
{
	final StickerStoreActivity activity;

	StickerStoreLoadCallback(StickerStoreActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCommandResult(CommandResult result)
	{
		TalentApplication.post
		(
			new StickerStoreLoadTask(this,result)
		);
	}
}
