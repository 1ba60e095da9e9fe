/*
 * UI-thread task run when a people search fails. It goes back through its result listener to the
 * search activity and shows the no-result layout.
 */
package com.cydetro.chat.activity.message;

import android.view.View;

import chat.log.TaskHandler;

final class SearchPeopleShowListTask implements TaskHandler {
    final SearchPeopleResultListener resultListener;

    SearchPeopleShowListTask(SearchPeopleResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public final void handle() {
        // This reveals the no-result layout.
        this.resultListener.activity.noResultLayout.setVisibility(View.VISIBLE);
    }
}
