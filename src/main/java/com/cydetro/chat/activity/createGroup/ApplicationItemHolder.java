/*
 * Bundles the child views of one row in the group-application list with the ApplicationListAdapter
 * that created the holder. Nothing here assigns the view fields, so they stay null until the code
 * using the holder fills them in.
 */
package com.cydetro.chat.activity.createGroup;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.view.photoview.TalentRoundImageView;

final class ApplicationItemHolder {
	ApplicationItemHolder(ApplicationListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The owning adapter is fixed at construction and can't be replaced.
	 */
	final ApplicationListAdapter adapter;

	public TalentRoundImageView avatar;
	public View topDivider;
	public View bottomDivider;
	public TextView nameText;
	public TextView remarkText;
	public TextView lastMessageText;
	public TextView statusText;
	public TextView timeText;
	public ImageView arrowView;
	public View actionButton;
	public RelativeLayout actionLayout;
	public TextView countText;
}
