/*
 * Top-bar action callback that finishes the people-search activity it was built with whenever the
 * action fires.
 */
package com.cydetro.chat.activity.message;

import com.cydetro.chat.view.TopBarCallback;

final class SearchPeopleBackListener implements TopBarCallback {
    final SearchPeopleActivity activity;

    SearchPeopleBackListener(SearchPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.finish();
    }
}
