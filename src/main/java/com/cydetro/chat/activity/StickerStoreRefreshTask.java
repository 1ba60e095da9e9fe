/*
 * Redraws the store list by telling the activity's adapter that its data changed.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

final class StickerStoreRefreshTask implements TaskHandler
{
	final StickerStoreCommandListener listener;

	StickerStoreRefreshTask(StickerStoreCommandListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void handle()
	{
		listener.activity.adapter.notifyDataSetChanged();
	}
}
