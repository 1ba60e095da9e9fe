/*
 * Holds a load command result together with its callback; posting this task has no visible effect.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.bradavia.commandcenter.CommandResult;

final class StickerStoreLoadTask implements TaskHandler
{
	final StickerStoreLoadCallback callback;
	final CommandResult  result;

	StickerStoreLoadTask(StickerStoreLoadCallback callback,CommandResult result)
	{
		this.callback = callback;
		this.result = result;
	}

	@Override
	public final void handle()
	{
		// No result of this command needs handling.
	}
}
