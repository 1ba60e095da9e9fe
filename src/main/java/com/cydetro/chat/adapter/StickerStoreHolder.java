/*
 * Holds a sticker store row's cover, name and DownloadView. StickerStoreAdapter keeps the holder
 * in the row's tag so a recycled row skips view lookups.
 */
package com.cydetro.chat.adapter;

import android.widget.TextView;

import com.cydetro.chat.view.DownloadView;
import com.cydetro.chat.view.RoundCornerImageView;

final class StickerStoreHolder {
    TextView                name;
    RoundCornerImageView    avatar;
    DownloadView            downloadView;

    final StickerStoreAdapter adapter;
    StickerStoreHolder(final StickerStoreAdapter adapter) { this.adapter = adapter; }
}
