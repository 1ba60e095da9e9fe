/*
 * Asked to fetch a suit by name when StickerStoreAdapter finds its cover file missing.
 */
package com.cydetro.chat.adapter;

public interface OnSuitNeedDownloadListener {
    public void onNeedDownload(String suitName);
}
