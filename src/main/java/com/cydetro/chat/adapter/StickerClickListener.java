/*
 * Reports a tap on a sticker row's remove layout by passing the sticker's name to
 * onDownloadRequested on MyStickerAdapter's listener.
 */
package com.cydetro.chat.adapter;

import android.view.View;

import com.cydetro.chat.model.StickerInfo;

final class StickerClickListener implements View.OnClickListener {
    final StickerInfo suit;
    final MyStickerAdapter adapter;

    StickerClickListener(MyStickerAdapter myStickerAdapter, StickerInfo suit) {
        this.adapter = myStickerAdapter;
        this.suit = suit;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.listener.onDownloadRequested(this.suit.getStickerName());
    }
}
