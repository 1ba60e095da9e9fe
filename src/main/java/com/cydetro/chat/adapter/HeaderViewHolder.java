/*
 * Holds the photo grid header, resizing its root view to a square whose side is the width
 * PhotoPickerAdapter passes in.
 */
package com.cydetro.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout headerLayout;

    public HeaderViewHolder(View view, int i) {
        super(view);
        // Inflating with the RecyclerView as parent supplies RecyclerView.LayoutParams, so this
        // cast holds; a side of 0 gives a zero-size header.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.width = i;
        layoutParams.height = i;
        view.setLayoutParams(layoutParams);
        this.headerLayout = (RelativeLayout) view.findViewById(R.id.header_view);
    }
}
