/*
 * Keeps the image, the three text views and the tappable layout of one tag result row, so
 * TagResultAdapter finds them once and reuses them from the row's tag.
 */
package com.cydetro.chat.adapter;

import android.widget.TextView;

import com.cydetro.chat.view.TalentImageView;
import com.cydetro.chat.view.TouchEventRelativeLayout;

final class TagResultHolder {
	final TagResultAdapter adapter;
	TalentImageView tagImage;
	TextView titleText;
	TextView subtitleText;
	TextView countText;
	TouchEventRelativeLayout itemLayout;

	TagResultHolder(TagResultAdapter adapter) {
		this.adapter = adapter;
	}
}
