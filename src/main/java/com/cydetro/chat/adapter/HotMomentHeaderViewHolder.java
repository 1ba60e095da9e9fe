/*
 * Holds the views of one tag card. It sizes the card's avatar area from the adapter's headerWidth
 * and headerHeight when the holder is created.
 */
package com.cydetro.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.chat.R;

final class HotMomentHeaderViewHolder extends RecyclerView.ViewHolder {

	final HotMomentAdapter adapter;

	RelativeLayout avatarLayout;
	ImageView avatarImage;
	TextView avatarText;
	View leftMargin;

	TextView participationText;

	public HotMomentHeaderViewHolder(HotMomentAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		avatarLayout = (RelativeLayout) itemView
				.findViewById(R.id.header_avatar_text_layout);
		final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) avatarLayout
				.getLayoutParams();
		// The size is copied once per holder, so later changes to headerWidth or headerHeight only
		// affect holders created after them.
		layoutParams.width = adapter.headerWidth;
		layoutParams.height = adapter.headerHeight;
		avatarImage = (ImageView) itemView.findViewById(R.id.header_avatar_image);
		avatarText = (TextView) itemView.findViewById(R.id.header_avatar_text);
		leftMargin = itemView.findViewById(R.id.hot_moment_header_left_margin);
		
		participationText = (TextView) itemView
				.findViewById(R.id.participation_tv);
	}

}
