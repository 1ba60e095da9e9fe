/*
 * Receives the bare name of a sticker file missing from the cache.
 */
package com.cydetro.chat.view;

public interface StickerDownloadListener {

	void onStickerMissing(String file);
}
