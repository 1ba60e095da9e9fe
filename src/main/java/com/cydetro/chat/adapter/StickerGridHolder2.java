/*
 * Holds the views of a sticker grid cell. StickerGridAdapter2 stores the holder in the cell's tag
 * so lookups happen only when the cell is inflated.
 */
package com.cydetro.chat.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

final class StickerGridHolder2 {
    ImageView           image;
    RelativeLayout      imageLayout;
    LinearLayout        rootLayout;

    final StickerGridAdapter2 adapter;
    StickerGridHolder2(final StickerGridAdapter2 adapter) { this.adapter = adapter; }
}
