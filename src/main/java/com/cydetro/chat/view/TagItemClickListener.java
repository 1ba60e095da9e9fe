/*
 * Click handler for one tag in a TagView. It reports the tag string to changeListener when one is
 * set, then removes the tag at the index captured at construction.
 */
package com.cydetro.chat.view;

import android.view.View;

import com.cydetro.chat.model.TagSummary;

final class TagItemClickListener implements View.OnClickListener {

	final TagView owner;
	final TagSummary tag;
	final int position;

	TagItemClickListener(TagView owner, TagSummary tag, int index) {
		this.owner = owner;
		this.tag = tag;
		position = index;
	}

	@Override
	public void onClick(View v) {
		if (owner.changeListener != null) {
			owner.changeListener.onTagSelected(tag.getTag());
		}
		owner.removeTag(position);
	}
}
