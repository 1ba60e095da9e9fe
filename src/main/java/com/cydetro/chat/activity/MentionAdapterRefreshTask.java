/*
 * Redraws the mention member list after a member download finishes, reaching the adapter of
 * MentionMemberActivity through the chain of listeners.
 */
package com.cydetro.chat.activity;

import chat.log.TaskHandler;

class MentionAdapterRefreshTask implements TaskHandler {

    final MentionMemberDownloadListener parent;

    MentionAdapterRefreshTask(MentionMemberDownloadListener parent) {
        this.parent = parent;
    }

    @Override
    public void handle() {
        // The chain runs from the download listener to the select listener, then to the load task,
        // the command listener and the activity.
        parent.parent.parent.listener.activity.memberAdapter.notifyDataSetChanged();
    }
}
