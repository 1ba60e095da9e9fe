/*
 * Wraps an item view for RecyclerView with no view lookups or fields of its own.
 */
package com.cydetro.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    
    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }

}
