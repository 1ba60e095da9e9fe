/*
 * Reacts to each edit of the tag search box by clearing the current results. An empty box falls
 * back to the saved tags; otherwise the loading view is shown and an AddTagSearchTask is scheduled
 * 500 ms later. Fast typing schedules several tasks, but each compares its captured key with the
 * live text, so only the last one searches.
 */
package com.cydetro.chat.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import chat.log.Logger;
import chat.log.TimerScheduler;

class AddTagTextWatcher implements TextWatcher {

    final AddTagActivity activity;

    AddTagTextWatcher(AddTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger.error("onTextChanged","onTextChanged");
        // Results are cleared before branching so old matches never show while a new search is
        // pending.
        activity.searchTags.clear();
        activity.searchAdapter.setTags(activity.searchTags);
        activity.searchAdapter.notifyDataSetChanged();

        final String key = activity.searchEdit.getText().toString();
        if (key.length() == 0) {
            activity.searchAdapter.setTags(activity.savedTags);
            activity.searchAdapter.notifyDataSetChanged();
        } else {
            activity.loadLayout.setVisibility(View.VISIBLE);
            // The key is captured now, and the task compares it with the box's text when it fires.
            TimerScheduler.schedule(new AddTagSearchTask(this, key), 500L);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
