/*
 * Caches the views of one moment row, looked up once by id from the inflated item layout, so
 * MomentAdapter2 can refill them on every bind without searching again. LikeClickListener2 also
 * writes to likeIcon and likeCountText after a tap. The adapter attaches click listeners to
 * likeLayout, commentLayout and imageView.
 */
package com.cydetro.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.view.TalentImageView;

public final class MomentViewHolder3 extends RecyclerView.ViewHolder
{
    public TextView dayText;
    /**
     * Loaded through setImage with a second drawable argument; the adapter also clears its
     * imageUrl before showing the default image.
     */
    public TalentImageView imageView;
    public TextView timeText;
    public TextView locationText;
    public TextView likeCountText;
    public TextView commentCountText;
    public TextView monthText;
    public ImageView locationIcon;
    public ImageView likeIcon;
    public RelativeLayout likeLayout;
    public RelativeLayout commentLayout;
    /**
     * The month section header, visible only on the first row of each month, with a seasonal
     * background.
     */
    public RelativeLayout monthLayout;
    final MomentAdapter2 adapter;

    public MomentViewHolder3(MomentAdapter2 adapter, View view)
    {
        super(view);
        this.adapter = adapter;
        
        dayText = ((TextView) view.findViewById(R.id.moment_item_day_tv));
        imageView = ((TalentImageView) view.findViewById(R.id.item_imageview));
        timeText = ((TextView) view.findViewById(R.id.moment_time));
        locationIcon = ((ImageView) view.findViewById(R.id.moment_loc_icon));
        locationText = ((TextView) view.findViewById(R.id.moment_loc_tv));
        likeLayout = ((RelativeLayout) view.findViewById(R.id.moemnt_like_layout));
        likeCountText = ((TextView) view.findViewById(R.id.moment_like_count));
        likeIcon = ((ImageView) view.findViewById(R.id.moment_like_icon));
        commentLayout = ((RelativeLayout) view.findViewById(R.id.moment_comment_layout));
        commentCountText = ((TextView) view.findViewById(R.id.moment_comment_count));
        monthLayout = ((RelativeLayout) view.findViewById(R.id.moment_item_month_layout));
        monthText = ((TextView) view.findViewById(R.id.moment_item_month_tv));
    }
}
