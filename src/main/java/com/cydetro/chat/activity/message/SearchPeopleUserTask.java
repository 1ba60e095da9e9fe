/*
 * UI-thread task that carries one found user from the search result listener and adds it to the
 * search activity's results through the activity's static helper.
 */
package com.cydetro.chat.activity.message;

import chat.log.TaskHandler;

import com.cydetro.chat.model.LocationInfo;

final class SearchPeopleUserTask implements TaskHandler {
    final SearchPeopleResultListener resultListener;

    /**
     * User returned by the search command, captured at construction so the result can be applied
     * later on the UI thread.
     */
    final LocationInfo user;

    SearchPeopleUserTask(SearchPeopleResultListener resultListener, LocationInfo user) {
        this.resultListener = resultListener;
        this.user = user;
    }

    @Override
    public final void handle() {
        SearchPeopleActivity.addSearchResult(this.resultListener.activity, this.user);
    }
}
