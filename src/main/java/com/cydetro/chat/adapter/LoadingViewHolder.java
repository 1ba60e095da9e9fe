/*
 * Holds the two alternative views of the moment list's footer row, loadLayout and locationView.
 * MomentAdapter2 shows exactly one of them on each bind, depending on its showLoading flag.
 */
package com.cydetro.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.cydetro.chat.R;

public final class LoadingViewHolder extends RecyclerView.ViewHolder
{
    public LinearLayout loadLayout;
    public LinearLayout locationView;
    final MomentAdapter2 adapter;

    public LoadingViewHolder(MomentAdapter2 adapter, View view)
    {
        super(view);
        this.adapter = adapter;
        
        loadLayout = (LinearLayout) view.findViewById(R.id.load_layout);
        locationView = (LinearLayout) view.findViewById(R.id.take_location_view);
    }
}
