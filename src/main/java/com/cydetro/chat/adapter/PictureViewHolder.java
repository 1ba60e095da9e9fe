/*
 * Holds one picture cell of the image selector: the image, the select box and its icon, looked up
 * once from the inflated view.
 */
package com.cydetro.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.cydetro.chat.R;
import com.cydetro.chat.view.TouchEventRelativeLayout;

public final class PictureViewHolder extends RecyclerView.ViewHolder {
    ImageView bigImage;
    ImageView selectIcon;
    /**
     * ImageSelectClickListener toggles this box's selected state and visibility.
     */
    TouchEventRelativeLayout selectBox;
    SparseArray sparseCache;
    View itemView;

    public PictureViewHolder(View view) {
        super(view);
        itemView = view;
        bigImage = (ImageView) view.findViewById(R.id.image_select_big);
        selectBox = (TouchEventRelativeLayout) view.findViewById(R.id.image_select_icon_layour);
        selectIcon = (ImageView) view.findViewById(R.id.image_select_icon);
        sparseCache = new SparseArray();
    }
}
