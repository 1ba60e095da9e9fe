/*
 * Holds the views of one listitem_member row. GroupMemberAdapter2 looks them up once when the row
 * is inflated and keeps this holder as the row's tag, so rebinding a recycled row needs no further
 * findViewById calls.
 */
package com.cydetro.chat.activity.createGroup;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.view.photoview.TalentRoundImageView;

public final class MemberViewHolder {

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
	public View dividerLine;
	public ImageView ownerImage;
	public ImageView adminImage;

}
