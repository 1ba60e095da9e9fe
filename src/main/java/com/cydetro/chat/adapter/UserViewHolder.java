/*
 * Holds the views of one user list row so UserListAdapter can rebind a recycled row after a single
 * layout lookup.
 */
package com.cydetro.chat.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.view.photoview.TalentRoundImageView;

public final class UserViewHolder
{
	final UserListAdapter adapter;

	/**
	 * Row background, cleared on every bind; package-private because the adapter reads it
	 * directly.
	 */
	RelativeLayout layout;

	/**
	 * Gets the item's gender background resource when one is set.
	 */
	private RelativeLayout genderLayout;

	/**
	 * Its bitmap is cleared before each Picasso load.
	 */
	TalentRoundImageView avatar;

	/**
	 * Shows the item's region.
	 */
	private TextView nameText;

	private TextView ageText;

	/**
	 * Shows the signature text and is hidden when that is null.
	 */
	private TextView distanceText;

	/**
	 * Shows the occupation text and is hidden when that is null.
	 */
	private TextView timeText;

	/**
	 * Shows the hometown.
	 */
	private TextView signText;

	/**
	 * Separator between distance and time, visible only when both are present.
	 */
	private TextView timeDividerText;

	/**
	 * Background set to the boy or girl drawable by gender, and cleared when gender is null.
	 */
	ImageView iconImage;

	public UserViewHolder(final UserListAdapter adapter)
	{
		this.adapter = adapter;
	}

	public final void setIconImage(ImageView iconImage)
	{
		this.iconImage = iconImage;
	}

	public final void setLayout(RelativeLayout layout)
	{
		this.layout = layout;
	}

	public final void setNameText(TextView nameText)
	{
		this.nameText = nameText;
	}

	public final void setAvatar(TalentRoundImageView avatar)
	{
		this.avatar = avatar;
	}

	public final TalentRoundImageView getAvatar()
	{
		return avatar;
	}

	public final void setGenderLayout(RelativeLayout genderLayout)
	{
		this.genderLayout = genderLayout;
	}

	public final void setAgeText(TextView ageText)
	{
		this.ageText = ageText;
	}

	public final TextView getNameText()
	{
		return nameText;
	}

	public final void setDistanceText(TextView distanceText)
	{
		this.distanceText = distanceText;
	}

	public final TextView getAgeText()
	{
		return ageText;
	}

	public final void setTimeText(TextView timeText)
	{
		this.timeText = timeText;
	}

	public final TextView getDistanceText()
	{
		return distanceText;
	}

	public final void setSignText(TextView signText)
	{
		this.signText = signText;
	}

	public final TextView getTimeText()
	{
		return timeText;
	}

	public final void setTimeDividerText(TextView timeDividerText)
	{
		this.timeDividerText = timeDividerText;
	}

	public final RelativeLayout getGenderLayout()
	{
		return genderLayout;
	}

	public final TextView getSignText()
	{
		return signText;
	}

	public final TextView getTimeDividerText()
	{
		return timeDividerText;
	}
}
