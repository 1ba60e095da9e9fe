/*
 * Keeps the sticker item a command was issued for. The posted StickerStoreItemResultTask can then
 * find that item's download view by name when it handles the result.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.cydetro.chat.model.StickerInfo;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class StickerStoreItemCallback implements CommandCallback
{
	final StickerStoreActivity activity;
	/**
	 * The item's sticker name is the key used to look up the adapter's download view.
	 */
	final StickerInfo item;

	StickerStoreItemCallback(StickerStoreActivity activity,StickerInfo item)
	{
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onCommandResult(CommandResult result)
	{
		TalentApplication.post
		(
			new StickerStoreItemResultTask(this,result)
		);
	}
}
