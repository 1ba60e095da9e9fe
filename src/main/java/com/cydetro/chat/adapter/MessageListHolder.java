/*
 * Holds the views of one conversation-list row so MessageListAdapter2 finds them once at inflation
 * and reuses them from the row's tag. The adapter fills each field through the setters when a row
 * is created, then reads them through the getters on every bind.
 */
package com.cydetro.chat.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.view.photoview.TalentRoundImageView;

public final class MessageListHolder {

	private TextView timeText;// 更新时间
	private TextView nameText;// 名字
	private TalentRoundImageView avatar;// 头像
	private TextView distanceText;// 距离
	/**
	 * Shown by the adapter for a non-zero count on say-hi rows, notice rows and settings-2 group
	 * rows.
	 */
	private TextView unreadNoNumText;// 未读无数字
	/**
	 * Shows the count as text, which the adapter caps at "999+".
	 */
	private TextView unreadNumText;// 未读数字
	/**
	 * Visible only when a group row's getEducation() is 1.
	 */
	private ImageView silentIcon;//免扰
	/**
	 * Visible only when a group row's getEducation() is 2.
	 */
	private ImageView shutdownIcon;//关闭通知
	/**
	 * Shown with message_title_29 when the item's remark is "mention", and hidden at the start of
	 * each bind.
	 */
	private TextView mentionText;
	private RelativeLayout rootLayout;
	/**
	 * The adapter that created this holder.
	 */
	final MessageListAdapter2 adapter;

	public MessageListHolder(MessageListAdapter2 adapter) {
		this.adapter = adapter;
	}
	
	public final TextView getMentionText() {
		return mentionText;
	}

	public final void setSilentIcon(ImageView silentIcon) {
		this.silentIcon = silentIcon;
	}

	public final void setRootLayout(RelativeLayout rootLayout) {
		this.rootLayout = rootLayout;
	}

	public final void setMentionText(TextView mentionText) {
		this.mentionText = mentionText;
	}

	public final void setAvatar(TalentRoundImageView avatar) {
		this.avatar = avatar;
	}

	public final ImageView getSilentIcon() {
		return silentIcon;
	}

	public final void setShutdownIcon(ImageView shutdownIcon) {
		this.shutdownIcon = shutdownIcon;
	}

	public final void setTimeText(TextView timeText) {
		this.timeText = timeText;
	}

	public final ImageView getShutdownIcon() {
		return shutdownIcon;
	}

	public final void setNameText(TextView nameText) {
		this.nameText = nameText;
	}

	public final TextView getTimeText() {
		return this.timeText;
	}
	
	public final void setDistanceText(TextView distanceText) {
		this.distanceText = distanceText;
	}

	public final TextView getNameText() {
		return nameText;
	}
	
	public final void setUnreadNoNumText(TextView unreadNoNumText) {
		this.unreadNoNumText = unreadNoNumText;
	}

	public final TalentRoundImageView getAvatar() {
		return avatar;
	}
	
	public final void setUnreadNumText(TextView unreadNumText) {
		this.unreadNumText = unreadNumText;
	}

	public final TextView getDistanceText() {
		return this.distanceText;
	}
	
	public final TextView getUnreadNoNumText() {
		return unreadNoNumText;
	}

	public final TextView getUnreadNumText() {
		return this. unreadNumText;
	}
	
	
}
