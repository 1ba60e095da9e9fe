/*
 * Callback for the download started from a search pick. On success or failure alike, it posts a
 * MentionSearchRefreshTask so the search results redraw.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

class MentionSearchResultListener implements CommandCallback {

    final MentionMemberSearchListener parent;

    MentionSearchResultListener(MentionMemberSearchListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCommandResult(CommandResult result) {
        TalentApplication.post(new MentionSearchRefreshTask(this));
    }
}
