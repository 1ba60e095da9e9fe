/*
 * Resets the download view of the item held by the originating callback, found by its sticker
 * name. Nothing happens if the adapter returns no view for that name.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;
import com.cydetro.chat.view.DownloadView;

final class StickerStoreItemRefreshTask implements TaskHandler
{
	final StickerStoreItemResultTask parent;

	StickerStoreItemRefreshTask(StickerStoreItemResultTask parent)
	{
		this.parent = parent;
	}

	@Override
	public final void handle()
	{
		String filter = parent.callback.item.getStickerName();
		DownloadView view = parent.callback.activity.adapter.getDownloadView(filter);
		if (view != null)
			view.reset();
	}
}
