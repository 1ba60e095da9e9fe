/*
 * Caches one StickerSortAdapter row's avatar, name and image layout so a recycled row skips the
 * view lookups.
 */
package com.cydetro.chat.adapter;

import android.widget.TextView;

import com.cydetro.chat.view.RoundCornerImageView;
import com.cydetro.chat.view.TouchEventRelativeLayout;

final class StickerSortViewHolder {
    final StickerSortAdapter adapter;
    RoundCornerImageView avatarView;
    TextView nameText;
    TouchEventRelativeLayout imageLayout;

    StickerSortViewHolder(StickerSortAdapter stickerSortAdapter) {
        this.adapter = stickerSortAdapter;
    }
}
