/*
 * Click handler that removes a tag by its text from NewMomentActivity's selectedTags, like
 * TagRemoveHandler but without showing the add-tag layout afterwards.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.model.TagSummary;
import com.cydetro.chat.view.TagClickListener;

final class TagRemoveSilentHandler implements TagClickListener {
	final NewMomentActivity activity;

	TagRemoveSilentHandler(NewMomentActivity momentActivity) {
		this.activity = momentActivity;
	}

	@Override
	public final void onTagClick(String tag) {
		// When selectedTags is null nothing happens; with duplicate texts, each click removes one
		// entry.
		if(this.activity.selectedTags != null) {
			// the last tag matching the text is removed
			TagSummary match = new TagSummary();
			for(int i = 0; i < this.activity.selectedTags.size(); i++) {
				TagSummary summary = (TagSummary)this.activity.selectedTags.get(i);
				if(summary != null && summary.getTag() != null && summary.getTag().equals(tag)) {
					match = summary;
				}
			}

			this.activity.selectedTags.remove(match);
		}
	}
}
