/*
 * Holds the views of one sticker-panel tab, looked up once from the inflated item layout.
 * StickerPanelAdapter fills image and sets the borders and rootLayout background for the selected
 * state. StickerItemClickListener changes the same rootLayout and top border when the tab is
 * clicked.
 */
package com.cydetro.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;

public final class StickerViewHolder extends RecyclerView.ViewHolder
{
    public RelativeLayout rootLayout;
    public ImageView image;
    public View topBorder;
    public View leftBorder;
    final StickerPanelAdapter adapter;
    public StickerViewHolder(StickerPanelAdapter adapter, View v)
    {
        super(v);
        this.adapter = adapter;
        this.image = (ImageView)v.findViewById(R.id.emoji_sticker_pannel_image);
        this.rootLayout =  (RelativeLayout)v.findViewById(R.id.emoji_sticker_pannel_item_rootlayout);
        this.topBorder =  (View)v.findViewById(R.id.pannel_top_border);
        this.leftBorder =  (View)v.findViewById(R.id.pannel_left_border);
    }

}
