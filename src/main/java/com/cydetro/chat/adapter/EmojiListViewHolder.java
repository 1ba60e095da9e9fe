/*
 * Holds the image view of one EmojiListAdapter cell, so a recycled view skips the lookup.
 */
package com.cydetro.chat.adapter;

import android.widget.ImageView;

final class EmojiListViewHolder
{
    ImageView image;
    EmojiListViewHolder(EmojiListAdapter adapter)
    {
        this.adapter = adapter;
    }
    final EmojiListAdapter adapter;
}
