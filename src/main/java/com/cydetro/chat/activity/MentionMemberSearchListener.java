/*
 * Handles a pick in the mention search results by starting an async download command for that
 * person. When the command completes, MentionSearchResultListener refreshes the search result
 * adapter.
 */
package com.cydetro.chat.activity;

import com.cydetro.chat.adapter.MentionMemberListener;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;

class MentionMemberSearchListener implements MentionMemberListener {

    final MentionMemberActivity activity;

    MentionMemberSearchListener(MentionMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMemberSelected(String peopleId) {
        Command command = new Command("IDownloadModule",
                "download", peopleId);
        MentionSearchResultListener listener = new MentionSearchResultListener(this);
        command.addCallback(listener);
        CommandCenter.getInstance().executeAsync(command);
    }
}
