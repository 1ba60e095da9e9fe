/*
 * Replaces the tag fragment being typed with the tapped suggestion. It keeps the text up to and
 * including the last "#" before the cursor, then appends the suggestion, the text after the cursor
 * and a space. The result is written back with suppressTextWatcher set, so ContentWatcher ignores
 * the change, and the suggestions are hidden afterwards.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.adapter.TagSelectionListener;

final class TagSuggestionSelectListener implements TagSelectionListener {
    final NewMomentDescribeActivity activity;

    TagSuggestionSelectListener(final NewMomentDescribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTagSelected(final int position) {
        String selectedTag = this.activity.tagSuggestions.get(position);
        String fullText = this.activity.descriptionEdit.getText().toString();
        int cursorPos = this.activity.descriptionEdit.getSelectionStart();
        this.activity.searchKeyword.length();
        String textBeforeTagStart = fullText.substring(0, cursorPos);
        String tagPrefix = textBeforeTagStart.substring(0,
                textBeforeTagStart.lastIndexOf("#") + 1);
        String remainingText = fullText.substring(cursorPos, fullText.length());
        String completeTagText = tagPrefix + selectedTag;
        String fullTagWithText = tagPrefix + selectedTag + remainingText + " ";
        // Results over 140 characters are clipped to 140 with the cursor at the end, and
        // selectedIndex is not updated on that path.
        if (fullTagWithText.length() > 140) {
            String clippedText = fullTagWithText.substring(0, 140);
            this.activity.suppressTextWatcher = true;
            this.activity.descriptionEdit.setText(clippedText);
            this.activity.descriptionEdit.setSelection(140);
            this.activity.suppressTextWatcher = false;
        } else {
            this.activity.suppressTextWatcher = true;
            this.activity.descriptionEdit.setText(fullTagWithText);
            int newCursorPos = completeTagText.length() + 1;
            this.activity.descriptionEdit.setSelection(newCursorPos);
            this.activity.selectedIndex = newCursorPos;
            this.activity.suppressTextWatcher = false;
        }
        this.activity.hideTagSuggestions();
    }
}
