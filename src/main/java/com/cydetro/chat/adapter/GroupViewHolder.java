/*
 * Holds the views of one group list row so GroupListAdapter can rebind a recycled row without
 * looking the views up again.
 */
package com.cydetro.chat.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.view.photoview.TalentRoundImageView;

public final class GroupViewHolder
{
	final GroupListAdapter adapter;

	/**
	 * Location area, hidden by the adapter when the row is created.
	 */
	private RelativeLayout locationLayout;

	private TalentRoundImageView avatar;

	/**
	 * Package-private because the adapter sets its visibility directly; shown only for groups the
	 * current user created.
	 */
	ImageView ownerImage;

	/**
	 * Shown for group status 2 and hidden for status 1.
	 */
	private ImageView visibleImage;

	/**
	 * Shown when the group's settings value is 1; at most one of this icon and shutdownIcon is
	 * visible.
	 */
	private ImageView silentIcon;

	/**
	 * Shown when the settings value is 2.
	 */
	private ImageView shutdownIcon;

	private TextView nameText;

	/**
	 * Member count, or empty text when the count is null.
	 */
	private TextView countText;

	/**
	 * Group description text.
	 */
	private TextView signText;

	public GroupViewHolder(final GroupListAdapter adapter)
	{
		this.adapter = adapter;
	}

	public final TalentRoundImageView getAvatar()
	{
		return avatar;
	}

	public final void setOwnerImage(ImageView ownerImage)
	{
		this.ownerImage = ownerImage;
	}

	public final void setLocationLayout(
			RelativeLayout locationLayout)
	{
		this.locationLayout = locationLayout;
	}

	public final void setNameText(TextView nameText)
	{
		this.nameText = nameText;
	}

	public final void setAvatar(TalentRoundImageView avatar)
	{
		this.avatar = avatar;
	}

	public final ImageView getVisibleImage()
	{
		return visibleImage;
	}

	public final void setVisibleImage(ImageView visibleImage)
	{
		this.visibleImage = visibleImage;
	}


	public final void setCountText(TextView countText)
	{
		this.countText = countText;
	}

	public final ImageView getSilentIcon() {
		return silentIcon;
	}

	public final void setSilentIcon(final ImageView silentIcon) {
		this.silentIcon = silentIcon;
	}

	public final void setSignText(TextView signText)
	{
		this.signText = signText;
	}

	public final ImageView getShutdownIcon() {
		return shutdownIcon;
	}

	public final void setShutdownIcon(final ImageView shutdownIcon) {
		this.shutdownIcon = shutdownIcon;
	}

	public final RelativeLayout getLocationLayout()
	{
		return locationLayout;
	}

	public final TextView getNameText()
	{
		return nameText;
	}

	public final TextView getCountText()
	{
		return countText;
	}

	public final TextView getSignText()
	{
		return signText;
	}

}
