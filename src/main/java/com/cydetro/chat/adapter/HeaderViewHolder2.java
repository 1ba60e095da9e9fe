/*
 * Holds the date title, its icon and the enclosing layout of a timeline header row in the message
 * list, all set and read through plain accessors. It also keeps its own reference to the owning
 * MessageListAdapter, next to the one passed to ChatImageViewHolder.
 */
package com.cydetro.chat.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 定义群组聊天消息中用于显示时间线的ViewHolder。
 */
public final class HeaderViewHolder2 extends ChatImageViewHolder {
	/**
	 * 用于显示信息日期的视图
	 */
	private TextView title;
	/**
	 * 用于显示信息日期的图标
	 */
	private ImageView icon;

	private RelativeLayout layout;
	final MessageListAdapter owner5;

	public HeaderViewHolder2(final MessageListAdapter owner) {
		super(owner);
		this.owner5 = owner;
	}

	/**
	 * @return 布局视图
	 */
	public RelativeLayout getLayout() {

		return layout;
	}

	/**
	 * 设置用于显示信息日期的图标
	 * @param icon
	 */
	public void setIcon(ImageView icon) {
		this.icon = icon;
	}

	
	public void setLayout(RelativeLayout layout) {
		this.layout = layout;
	}

	/**
	 * 设置用于显示信息日期的文字
	 * @param title
	 */
	public void setTitle(TextView title) {
		this.title = title;
	}

	
	public TextView getTitle() {
		return title;
	}

	/**
	 * 获取用于显示信息日期的图标
	 */
	public ImageView getIcon() {
		return icon;
	}

	
}
