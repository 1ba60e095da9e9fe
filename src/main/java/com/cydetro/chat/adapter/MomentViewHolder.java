/*
 * Holds the views of one moment cell, looked up once from the inflated item layout.
 * MomentFallsAdapter puts the click listener on layout, sizes and loads image, and writes the like
 * total into likeCount.
 */
package com.cydetro.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.view.RoundCornerImageView;

public final class MomentViewHolder extends RecyclerView.ViewHolder
{
    public RelativeLayout rootLayout;
    public RelativeLayout layout;
    public RoundCornerImageView image;
    public TextView likeCount;
    final MomentFallsAdapter adapter;
    public MomentViewHolder(MomentFallsAdapter adapter, View v)
    {
        super(v);
        this.adapter = adapter;
        this.rootLayout = (RelativeLayout) v.findViewById(R.id.moment_root_layout);
        this.layout = (RelativeLayout) v.findViewById(R.id.moment_layout);
        this.image = (RoundCornerImageView) v.findViewById(R.id.moment_image);
        this.likeCount = (TextView) v.findViewById(R.id.fall_like_count);
    }

}
