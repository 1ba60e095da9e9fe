/*
 * Handles the keyboard action key of the nearby group search field.
 */
package com.cydetro.chat.activity.maintabs;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final NearbyGroupFragment fragment;

    SearchEditorActionListener(NearbyGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean bool = false;
        // 3 is EditorInfo.IME_ACTION_SEARCH. Only that action submits and returns true to consume
        // it; other actions fall through to default handling.
        if (actionId == 3) {
            fragment.submitSearch();
            bool = true;
        }
        return bool;
    }
}
