/*
 * The five row views, looked up once per inflated row and kept as the row's tag.
 */
package com.cydetro.chat.adapter;

import android.widget.TextView;

import com.cydetro.chat.view.photoview.TalentRoundImageView;

final class MessageViewHolder {
	
	public TextView timeView;
	public TextView nameView;
	public TalentRoundImageView avatarView;
	public TextView distanceView;
	public TextView badgeView;
	
}
