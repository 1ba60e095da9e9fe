/*
 * Reacts to a per-item command result. Only a failure whose error code is 333 has an effect: it
 * posts a StickerStoreItemRefreshTask that resets that item's download view. Success and every
 * other error are ignored.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import chat.log.TaskHandler;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class StickerStoreItemResultTask implements TaskHandler
{
	final StickerStoreItemCallback callback;
	final CommandResult result;

	StickerStoreItemResultTask(StickerStoreItemCallback callback,CommandResult result)
	{
		this.callback = callback;
		this.result = result;
	}

	@Override
	public final void handle()
	{
		switch(result.getCode())
			{
				case CommandResultType.FAILURE:
					switch(result.getError().getCode())
						{
							case 333:
								TalentApplication.post
								(
									new StickerStoreItemRefreshTask(this)
								);
							break;
							default: break;
						}
				// This break ends the outer FAILURE case; the inner break only leaves the nested
				// switch.
				break;
				default: break;
			}
	}
}
