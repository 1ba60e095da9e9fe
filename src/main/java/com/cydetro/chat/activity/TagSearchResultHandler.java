/*
 * Main-thread step that turns a tag search result into the suggestion list. It acts only if the
 * keyword that was searched still equals the activity's current searchKeyword. It then clears
 * tagSuggestions and copies every returned tag into it in order before opening the popup with
 * showTagPopup. A null or empty result hides the suggestions instead.
 */
package com.cydetro.chat.activity;

import java.util.List;

import chat.log.TaskHandler;
import com.bradavia.commandcenter.CommandResult;

final class TagSearchResultHandler implements TaskHandler {
	final TagSearchResultListener listener;
	final CommandResult result;

	TagSearchResultHandler(final TagSearchResultListener listener,
			final CommandResult result) {
		this.listener = listener;
		this.result = result;
	}

	@Override
	public final void handle() {
		if (this.listener.keyword.equals(this.listener.activity.searchKeyword)) {
			this.listener.activity.tagSuggestions.clear();
			// A null searchKeyword already fails the check above, so this only catches an empty
			// keyword; the list is left cleared and the popup is not touched.
			if (this.listener.activity.searchKeyword == null
					|| this.listener.activity.searchKeyword.length() == 0) {
				return;
			}
			if (this.listener.activity.searchKeyword
					.equals(this.listener.keyword)) {
				List<String> tags = (List<String>) (this.result.getValue());
				if (tags == null || tags.size() == 0) {
					this.listener.activity.hideTagSuggestions();
					return;
				}
				int index = 0;
				while (true) {
					if (index >= tags.size()) {
						NewMomentDescribeActivity
								.showTagPopup(this.listener.activity);
						return;
					}
					String tag = tags.get(index);
					this.listener.activity.tagSuggestions.add(tag);
					index = index + 1;
				}
			} else {
				return;
			}
		} else {
			return;
		}
	}
}
