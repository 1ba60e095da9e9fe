/*
 * Holds the views of one list row for NearbyPeopleAdapter and looks them all up in the
 * constructor. The same constructor chooses the row's layout from the adapter's activity. On
 * RecentVisitorActivity it shows the location block instead of the distance, divider and
 * signature; elsewhere it shows the signature and hides the location.
 */
package com.cydetro.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.RecentVisitorActivity;
import com.cydetro.chat.view.photoview.TalentRoundImageView;

public final class UserItemViewHolder extends RecyclerView.ViewHolder {

    final NearbyPeopleAdapter owner;

    public TextView timeText;
    public TextView nameText;
    public TextView ageText;
    public TextView distanceText;
    public TextView signText;//signature of people
    public TextView locationText;
    public TextView timeDividerText;// the time and distance Divide
    public TalentRoundImageView avatar;
    /**
     * Package-private unlike the other views, so only code in this package can reach it.
     */
    RelativeLayout listLayout;
    public RelativeLayout genderLayout;// layout of gender
    public RelativeLayout locationLayout;// layout of location
    public ImageView icon;

    public UserItemViewHolder(NearbyPeopleAdapter parent, View itemView) {
        super(itemView);
        this.owner = parent;
        listLayout = (RelativeLayout) itemView.findViewById(R.id.listitem_user_layout);
        genderLayout = (RelativeLayout) itemView.findViewById(R.id.user_item_layout_gender);
        avatar = (TalentRoundImageView) itemView.findViewById(R.id.user_item_iv_avatar);
        nameText = (TextView) itemView.findViewById(R.id.user_item_htv_name);
        ageText = (TextView) itemView.findViewById(R.id.user_item_htv_age);
        distanceText = (TextView) itemView.findViewById(R.id.user_item_htv_distance);
        timeText = (TextView) itemView.findViewById(R.id.user_item_htv_time);
        signText = (TextView) itemView.findViewById(R.id.user_item_sign);
        timeDividerText = (TextView) itemView.findViewById(R.id.user_item_dis_time_divider);
        locationLayout = (RelativeLayout) itemView.findViewById(R.id.user_item_layout_location);
        locationText = (TextView) itemView.findViewById(R.id.user_item_layout_location_text);
        icon = (ImageView) itemView.findViewById(R.id.user_item_htv_icon);
        
        //show location info in Visitor activity
        if (parent.activity instanceof RecentVisitorActivity) {
            locationLayout.setVisibility(View.VISIBLE);
            distanceText.setVisibility(View.GONE);
            timeDividerText.setVisibility(View.GONE);
            signText.setVisibility(View.GONE);
        } else {
            // Distance and divider are not touched here, so they keep the visibility the layout
            // file gives them.
            locationLayout.setVisibility(View.GONE);
            signText.setVisibility(View.VISIBLE);
        }
    }

}
