/*
 * Caches the widgets of one group row, so GroupListAdapter2 can refill a recycled row without
 * repeated lookups.
 */
package com.cydetro.chat.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.view.photoview.TalentRoundImageView;

public final class GroupItemViewHolder
{
    public TalentRoundImageView avatar;
    public ImageView owner;
    public TextView name;
    public TextView count;
    public TextView sign;
    public RelativeLayout location;
}
