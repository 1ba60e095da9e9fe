/*
 * Forwards page selections from a sticker row's DownloadView to MyStickerAdapter's listener,
 * pairing the selected index with the sticker that row was bound to.
 */
package com.cydetro.chat.adapter;

import com.cydetro.chat.model.StickerInfo;
import com.cydetro.chat.view.PageSelectionListener;

final class DownloadListener implements PageSelectionListener {
    final StickerInfo suit;
    final MyStickerAdapter adapter;

    DownloadListener(MyStickerAdapter myStickerAdapter, StickerInfo suit) {
        this.adapter = myStickerAdapter;
        this.suit = suit;
    }

    @Override
    public final void onPageSelected(int i) {
        this.adapter.listener.onSuitAction(this.suit, i);
    }
}
