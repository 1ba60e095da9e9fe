/*
 * Callback for the download command started when a member is picked. Whatever the result, it posts
 * a MentionAdapterRefreshTask so the member list redraws.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

class MentionMemberDownloadListener implements CommandCallback {

    final MentionMemberSelectListener parent;

    MentionMemberDownloadListener(MentionMemberSelectListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCommandResult(CommandResult result) {
        TalentApplication.post(new MentionAdapterRefreshTask(this));
    }
}
