/*
 * Closes the sticker store screen by finishing its activity when the top bar action fires.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.view.TopBarCallback;

final class StickerStoreCloseListener implements TopBarCallback
{
	final StickerStoreActivity activity;

	StickerStoreCloseListener(StickerStoreActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAction()
	{
		activity.finish();
	}
}
