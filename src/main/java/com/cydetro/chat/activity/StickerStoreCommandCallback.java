/*
 * Forwards each store list result to a posted StickerStoreResultTask. That task merges the
 * stickers on success and shows the load error on failure.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class StickerStoreCommandCallback implements CommandCallback
{
	final StickerStoreActivity activity;

	StickerStoreCommandCallback(StickerStoreActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCommandResult(CommandResult result)
	{
		TalentApplication.post
		(
			new StickerStoreResultTask(this,result)
		);
	}
}
