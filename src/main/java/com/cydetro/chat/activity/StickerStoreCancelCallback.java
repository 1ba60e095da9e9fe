package com.cydetro.chat.activity;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

/**
 * Result of cancelling a store download. Nothing to do here: the aborted download posts its
 * "downloadfailed" event, which resets the row.
 */
final class StickerStoreCancelCallback implements CommandCallback
{
	final StickerStoreActivity activity;

	StickerStoreCancelCallback(StickerStoreActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCommandResult(CommandResult result)
	{
	}
}
