/*
 * Closes the sticker detail screen by finishing its activity when the top bar action fires.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class StickerDetailCloseListener implements TopBarCallback
{
	final StickerDetailPageActivity activity;

	StickerDetailCloseListener(StickerDetailPageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAction()
	{
		activity.finish();
	}
}
