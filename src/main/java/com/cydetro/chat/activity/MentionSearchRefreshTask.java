/*
 * Redraws the search result list of MentionMemberActivity after a searched member's download
 * returns, reaching it through the result and search listeners.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

class MentionSearchRefreshTask implements TaskHandler {

    final MentionSearchResultListener parent;

    MentionSearchRefreshTask(MentionSearchResultListener parent) {
        this.parent = parent;
    }

    @Override
    public void handle() {
        parent.parent.activity.searchResultAdapter.notifyDataSetChanged();
    }
}
