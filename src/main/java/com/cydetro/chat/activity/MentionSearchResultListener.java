package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResponse;

/**
 * Posts a search-list refresh on every download result, success or failure.
 */
class MentionSearchResultListener implements CommandCallback {

    final MentionMemberSearchListener parent;

    MentionSearchResultListener(MentionMemberSearchListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCommandResult(CommandResponse result) {
        TalentApplication.post(new MentionSearchRefreshTask(this));
    }
}
