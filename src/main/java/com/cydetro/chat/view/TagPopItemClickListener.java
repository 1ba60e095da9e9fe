/*
 * Click handler for one tag in a TagPopView. It passes the tag string to addListener when set,
 * then removes the tag at the stored index whether or not a listener exists.
 */
package com.cydetro.chat.view;

import android.view.View;

import com.cydetro.chat.model.TagSummary;

final class TagPopItemClickListener implements View.OnClickListener {

	final TagPopView owner;
	final TagSummary tag;
	final int position;

	TagPopItemClickListener(TagPopView owner, TagSummary tag, int index) {
		this.owner = owner;
		this.tag = tag;
		position = index;
	}

	@Override
	public void onClick(View v) {
		if (owner.addListener != null) {
			owner.addListener.onTagClick(tag.getTag());
		}
		owner.removeTag(position);
	}
}
