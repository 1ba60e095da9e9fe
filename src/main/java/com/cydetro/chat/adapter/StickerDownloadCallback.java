/*
 * Bridges a row's DownloadView to StickerStoreAdapter. Each onPageSelected value from the view is
 * reported through actionListener as progress for the suit this callback was built with, so
 * actionListener must be set.
 */
package com.cydetro.chat.adapter;

import com.cydetro.chat.model.StickerInfo;
import com.cydetro.chat.view.PageSelectionListener;

final class StickerDownloadCallback implements PageSelectionListener {

    final StickerStoreAdapter adapter;
    final StickerInfo suit;

    StickerDownloadCallback(final StickerStoreAdapter adapter, final StickerInfo suit) {
        this.adapter = adapter;
        this.suit = suit;
    }

    @Override
    public void onPageSelected(int position) {
        this.adapter.actionListener.onDownloadProgress(this.suit, position);
    }
}
