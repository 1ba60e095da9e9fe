/*
 * Holds the views of one listitem_member_searched row. SearchedMemberAdapter fills it once at
 * inflation and keeps it as the row's tag for reuse on rebinding.
 */
package com.cydetro.chat.activity.createGroup;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.view.photoview.TalentRoundImageView;

public final class SearchedMemberViewHolder {

	RelativeLayout userLayout;
    public RelativeLayout noInfoLayout;
    public TextView noInfoText;
    public RelativeLayout genderLayout;
	public ImageView genderImage;
	public TalentRoundImageView avatarImage;
	public TextView nameText;
	public TextView ageText;
	public TextView distanceText;
	public TextView timeText;
	public TextView timeDividerText;
	public TextView signText;
    public RelativeLayout locationLayout;
	public TextView locationText;
	public TextView manageText;
	public TextView unmanageText;
}
