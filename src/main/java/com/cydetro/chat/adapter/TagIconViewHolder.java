/*
 * Holds one strip cell: a TalentImageView icon and three spacer views that TagIconAdapter shows or
 * hides by position. All four views are looked up once in the constructor.
 */
package com.cydetro.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydetro.chat.R;
import com.cydetro.chat.view.TalentImageView;

public final class TagIconViewHolder extends RecyclerView.ViewHolder {

    public TalentImageView  icon;
    /**
     * Shown on the first cell only.
     */
    public View leftMargin;
    /**
     * Shown on the last cell when the strip has more than one item.
     */
    public View rightMargin;
    public View middleMargin;

    final TagIconAdapter adapter;
    public TagIconViewHolder(final TagIconAdapter adapter, final View view) {
        super(view);

        this.adapter = adapter;
        this.icon = (TalentImageView)view.findViewById(R.id.item_tags_icon_iv);
        this.leftMargin = view.findViewById(R.id.item_tags_icon_left_margin);
        this.rightMargin = view.findViewById(R.id.item_tags_icon_right_margin);
        this.middleMargin = view.findViewById(R.id.item_tags_icon_middle_margin);
    }
}
