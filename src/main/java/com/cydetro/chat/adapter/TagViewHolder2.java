/*
 * Caches one TagListAdapter row's clickable layout, tag text and divider line.
 */
package com.cydetro.chat.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class TagViewHolder2 {
    RelativeLayout itemLayout;
    TextView tagText;
    View lineView;

    final TagListAdapter adapter;

    public TagViewHolder2(TagListAdapter adapter) {
        this.adapter = adapter;
    }
}
