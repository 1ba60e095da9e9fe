/*
 * Holds the views of one grid cell for NearbyPeopleAdapter, looked up once in the constructor so
 * each later bind reuses them.
 */
package com.cydetro.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.R;
import com.cydetro.chat.view.TalentImageView;

public final class NearbyGridViewHolder extends RecyclerView.ViewHolder {

    final NearbyPeopleAdapter owner;
    
    public RelativeLayout rootLayout;
    public RelativeLayout gridItemLayout;
    public TalentImageView avatar;
    public TextView distanceText;
    public ImageView genderIcon;

    public NearbyGridViewHolder(NearbyPeopleAdapter parent, View itemView) {
        super(itemView);
        this.owner = parent;
        // Each cast requires the view with that id to be of the given type, or construction throws
        // ClassCastException; an id absent from the layout leaves the field null.
        rootLayout = (RelativeLayout) itemView.findViewById(R.id.nearby_people_grid_rootlayout);
        gridItemLayout = (RelativeLayout) itemView.findViewById(R.id.nearby_people_gridview_item_layout);
        avatar = (TalentImageView) itemView.findViewById(R.id.user_item_iv_avatar);
        distanceText = (TextView) itemView.findViewById(R.id.nearby_people_gridview_item_bottom_distance);
        genderIcon = (ImageView) itemView.findViewById(R.id.nearby_people_gridview_item_gender_icon);
    }

}
