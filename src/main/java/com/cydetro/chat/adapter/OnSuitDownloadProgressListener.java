/*
 * Receives a sticker suit together with a progress value reported for it.
 */
package com.cydetro.chat.adapter;

import com.cydetro.chat.model.StickerInfo;

public interface OnSuitDownloadProgressListener {
    public void onDownloadProgress(StickerInfo suit, int progress);
}
