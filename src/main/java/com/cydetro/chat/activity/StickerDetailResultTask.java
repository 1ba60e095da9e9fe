/*
 * Handles a command result passed on by StickerDetailCommandCallback. On success it tells the grid
 * adapter that its data changed and then refreshes the preview; failure and every other code
 * change nothing.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class StickerDetailResultTask implements TaskHandler
{
	final StickerDetailCommandCallback callback;
	final CommandResult result;

	StickerDetailResultTask(StickerDetailCommandCallback callback,CommandResult result)
	{
		this.callback = callback;
		this.result = result;
	}

	@Override
	public final void handle()
	{
		switch(result.getCode())
			{
				case CommandResultType.SUCCESS:
					callback.activity.adapter.notifyDataSetChanged();
					StickerDetailPageActivity.refreshPreview(callback.activity);
				break;
				default: break;
			}
	}
}
