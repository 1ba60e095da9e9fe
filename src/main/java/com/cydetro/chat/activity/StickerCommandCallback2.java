/*
 * Reacts to a command result, and only on success posts a StickerRemoveCallback built around this
 * callback; every other result code is ignored.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

final class StickerCommandCallback2 implements CommandCallback
{
	/**
	 * Kept so the posted task can reach the owning listener through this callback.
	 */
	final BlacklistItemClickListener owner;

	StickerCommandCallback2(BlacklistItemClickListener owner)
	{
		this.owner = owner;
	}


	@Override
	public final void onCommandResult(CommandResult result)
	{
		switch(result.getCode())
			{
				case CommandResultType.SUCCESS:
					TalentApplication.post
					(
						new StickerRemoveCallback(this)
					);
				break;
				default: break;
			}
	}
}
