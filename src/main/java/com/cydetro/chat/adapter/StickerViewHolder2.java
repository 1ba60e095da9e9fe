/*
 * Caches one MyStickerAdapter row's avatar, name, remove layout and DownloadView, which getView
 * fills once per new row and reads on each rebind.
 */
package com.cydetro.chat.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.view.DownloadView;
import com.cydetro.chat.view.RoundCornerImageView;

final class StickerViewHolder2 {
    RoundCornerImageView avatarView;
    TextView nameText;
    RelativeLayout removeLayout;

    DownloadView downloadView;

    final MyStickerAdapter adapter;

    StickerViewHolder2(MyStickerAdapter adapter) {
        this.adapter = adapter;
    }
}
