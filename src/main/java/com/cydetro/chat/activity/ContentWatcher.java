/*
 * Watches the moment description. It keeps the character counter current and decides from the
 * cursor position whether a "#" tag is being typed. If so, it schedules a delayed search with the
 * text after the last "#"; if not, it hides the suggestions. beforeTextChanged sets
 * pendingTagSearch when an edit removes text without inserting any (after == 0), and onTextChanged
 * then takes the tag from the whole text up to the cursor. For ordinary typing it updates
 * tagSearchActive and the keyword one character at a time. While suppressTextWatcher is set, both
 * tag paths are skipped, so programmatic setText calls do not start searches.
 */
package com.cydetro.chat.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

// Tracks "#" tags while typing and triggers tag suggestion searches
final class ContentWatcher implements TextWatcher {
	final NewMomentDescribeActivity activity;

	ContentWatcher(final NewMomentDescribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(final Editable editable) {
		// Counts the whole edit text, so 37 characters show "37/140"; this runs even while
		// suppressTextWatcher is set.
		this.activity.countView.setText(this.activity.descriptionEdit.getText()
				.toString().length()
				+ "/140");
	}

	@Override
	public final void beforeTextChanged(final CharSequence text,
			final int start, final int count, final int after) {
		if (!(this.activity.suppressTextWatcher) && after == 0) {
			this.activity.pendingTagSearch = true;
		}
	}

	@Override
	public final void onTextChanged(final CharSequence text, final int start,
			final int before, final int count) {
		this.activity.descriptionEdit.getSelectionStart();
		if (!(this.activity.suppressTextWatcher)) {
			this.activity.selectedIndex = this.activity.descriptionEdit
					.getSelectionStart();
			if (this.activity.pendingTagSearch) {
				int tagPos = this.activity.selectedIndex;
				this.activity.hideTagSuggestions();
				if (TextUtils.isEmpty(text)) {
					this.activity.tagSearchActive = false;
				} else {
					// tagPos is the cursor after the deletion; for "hi #cat" with the cursor at 7,
					// textToCursor is "hi #cat", hashPos is 3 and tagText is "cat".
					String textToCursor = text.toString().substring(0, tagPos);
					if (textToCursor.contains("#")) {
						int hashPos = textToCursor.lastIndexOf("#");
						String tagText = textToCursor.substring(hashPos + 1,
								textToCursor.length());
						// When isValidTag rejects the fragment, the keyword is still stored, so a
						// pending TagSearchTask or search result for an older keyword fails its
						// equality check and does nothing.
						if (NewMomentDescribeActivity.isValidTag(tagText)) {
							this.activity.searchKeyword = tagText;
							NewMomentDescribeActivity.scheduleTagSearch(
									this.activity,
									this.activity.searchKeyword);
							this.activity.tagSearchActive = true;
						} else {
							this.activity.searchKeyword = tagText;
							this.activity.hideTagSuggestions();
						}
					} else {
						this.activity.tagSearchActive = false;
					}
				}
				// Cleared so that only the edit right after a deletion takes this branch.
				this.activity.pendingTagSearch = false;
			} else {
				// lastCharPos is the index of the character just typed, one before the cursor.
				int lastCharPos = this.activity.selectedIndex - 1;
				if (this.activity.tagSearchActive) {
					// For "a #do" with the cursor at 5: lastCharPos is 4, textPart is "a #do",
					// nextChar is "o" and hashPos is 2, so the keyword becomes "do" unless
					// isTagTerminator matches "o".
					String textPart = text.toString().substring(0,
							lastCharPos + 1);
					int hashPos = textPart.lastIndexOf("#");
					String nextChar = textPart.substring(lastCharPos);
					if (NewMomentDescribeActivity.isTagTerminator(nextChar)) {
						this.activity.tagSearchActive = false;
						this.activity.hideTagSuggestions();
					} else {
						this.activity.searchKeyword = textPart.substring(
								hashPos + 1, textPart.length());
						NewMomentDescribeActivity.scheduleTagSearch(
								this.activity, this.activity.searchKeyword);
					}
				}
				// These checks run after the keyword update and set tagSearchActive for the next
				// keystroke. A lone "#" or an isTagTrigger match at lastCharPos turns it on;
				// anything else turns it off and hides the suggestions.
				if (TextUtils.isEmpty(text)) {
					this.activity.tagSearchActive = false;
					this.activity.hideTagSuggestions();
				} else if (text.toString().equals("#")) {
					this.activity.tagSearchActive = true;
				} else if (NewMomentDescribeActivity.isTagTrigger(
						this.activity, text, lastCharPos)) {
					this.activity.tagSearchActive = true;
				} else {
					this.activity.tagSearchActive = false;
					this.activity.hideTagSuggestions();
				}
			}
		}
	}
}
