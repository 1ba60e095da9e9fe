/*
 * Caches the emoji image and its sizing layout for one grid cell, kept as the cell view's tag.
 */
package com.cydetro.chat.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

final class EmojiGridViewHolder
{
    ImageView image;
    RelativeLayout layout;
    EmojiGridViewHolder(EmojiGridAdapter adapter)
    {
        this.adapter = adapter;
    }
    final EmojiGridAdapter adapter;
}
