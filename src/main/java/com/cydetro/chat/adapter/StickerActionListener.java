/*
 * Receives MyStickerAdapter's cover fetch requests, remove-control taps and DownloadView page
 * selections.
 */
package com.cydetro.chat.adapter;

import com.cydetro.chat.model.StickerInfo;

public interface StickerActionListener {
    void onDownloadRequested(String suitId);
    void onFileDownloadRequested(String stickerName, String s);
    void onSuitAction(StickerInfo suit, int action);
}
