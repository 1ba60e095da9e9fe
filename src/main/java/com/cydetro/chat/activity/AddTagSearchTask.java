/*
 * Debounced keyword search for tags that runs from a timer and searches only if the search box
 * still holds the text captured when the task was scheduled.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import java.util.TimerTask;

class AddTagSearchTask extends TimerTask {

    final AddTagTextWatcher parent;
    final String text;

    AddTagSearchTask(AddTagTextWatcher parent, String text) {
        this.parent = parent;
        this.text = text;
    }

    @Override
    public void run() {
        String key1 = parent.activity.searchEdit.getText().toString();
        // Empty or changed text means a later keystroke replaced this search, so this task posts
        // HideViewHandler through TalentApplication.post and skips the search.
        if (key1.length() == 0 || !key1.equals(text)) {
            TalentApplication.post(new HideViewHandler(this));
            return;
        }
        parent.activity.searchTagsByKeyWord(key1);
    }
}
