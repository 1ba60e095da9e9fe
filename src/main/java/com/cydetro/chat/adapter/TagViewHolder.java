/*
 * Caches a tag row's text view so recycled rows skip the lookup.
 */
package com.cydetro.chat.adapter;

import android.widget.TextView;

public final class TagViewHolder {
    final LastTagsAdapter adapter;

    public TagViewHolder(LastTagsAdapter adp) {
        adapter = adp;
    }

    TextView tagText;
}
