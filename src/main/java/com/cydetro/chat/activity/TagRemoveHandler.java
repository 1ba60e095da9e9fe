/*
 * Removes a selected tag from NewMomentActivity's selectedTags by its text, then shows the add-tag
 * layout again so another tag can be chosen.
 */
package com.cydetro.chat.activity;

import android.view.View;

import com.cydetro.chat.model.TagSummary;
import com.cydetro.chat.view.TagSelectListener;

final class TagRemoveHandler implements TagSelectListener {
	final NewMomentActivity activity;

	TagRemoveHandler(NewMomentActivity momentActivity) {
		this.activity = momentActivity;
	}

	@Override
	public final void onTagSelected(String tag) {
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
			// The add-tag layout is shown even when no tag was removed.
			this.activity.addTagLayout.setVisibility(View.VISIBLE);
		}
	}
}
