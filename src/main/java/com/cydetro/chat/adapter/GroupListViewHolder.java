/*
 * Holds the child views of one group list row. They are found once when the row is inflated and
 * then reused from the row's tag by GroupListAdapter4.
 */
package com.cydetro.chat.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.view.photoview.TalentRoundImageView;

/**
 * 群组列表项ViewHolder
 */
public final class GroupListViewHolder {
	public ImageView ownerIcon;
	public RelativeLayout locationLayout;
	public TextView locationText;
	public TextView countText;
	public TextView signText;
	/**
	 * 用于显示群组头像的视图
	 */
	public TalentRoundImageView avatar;
	/**
	 * 用于显示群组名称的视图
	 */
	public TextView nameText;
	
}
