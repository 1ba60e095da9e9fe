/*
 * Holds the views of one group search result row; they are found once on inflation and reused
 * through the row's tag.
 */
package com.cydetro.chat.adapter;

import android.widget.TextView;

import com.cydetro.chat.view.TalentImageView;
import com.cydetro.chat.view.TouchEventRelativeLayout;

final class GroupSearchViewHolder {
	final GroupSearchAdapter owner;

	GroupSearchViewHolder(GroupSearchAdapter adapter) {
		owner = adapter;
	}

	TextView localNameText;
	/**
	 * 用于显示群组头像的视图
	 */

	TalentImageView groupImage;

	/**
	 * 用于显示群组名称的视图
	 */
	TextView nameText;

	TouchEventRelativeLayout itemLayout;
	/**
	 * 用于显示群组成员数的视图
	 */
	TextView dateText;
	/**
	 * 用于显示群组描述的视图
	 */
	TextView memberText;

}
