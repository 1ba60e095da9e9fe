/*
 * RecyclerView holder whose image field is the wrapped item view itself. MomentFallsAdapter uses
 * it as its header.
 */
package com.cydetro.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class FooterViewHolder extends RecyclerView.ViewHolder
{
    public View image;

    public FooterViewHolder(View p1)
    {
        super(p1);
        this.image = p1;
    }
}
