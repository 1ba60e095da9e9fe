/*
 * Watches a store command, and only on success posts a StickerStoreRefreshTask that makes the list
 * adapter redraw. Failure and every other code are ignored without any feedback.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class StickerStoreCommandListener implements CommandCallback
{
	final StickerStoreActivity activity;

	StickerStoreCommandListener(StickerStoreActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCommandResult(CommandResult result)
	{
		switch(result.getCode())
			{
				case CommandResultType.SUCCESS:
					TalentApplication.post
					(
						new StickerStoreRefreshTask(this)
					);
				break;
				default: break;
			}

	}
}
