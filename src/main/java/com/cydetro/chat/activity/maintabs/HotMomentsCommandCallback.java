/*
 * Completion callback for a moment-list command. It keeps the offset and count the request was
 * made with and hands each result to HotMomentsResultTask on the main thread. That task uses the
 * offset to replace or append moments, and the count to set the refreshing flag.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class HotMomentsCommandCallback implements CommandCallback {
    final HotMomentsActivity hotMomentsActivity;
    final Integer offset;
    final Integer count;

    HotMomentsCommandCallback(HotMomentsActivity activity, Integer offset, Integer count) {
        this.hotMomentsActivity = activity;
        this.offset = offset;
        this.count = count;
    }

    @Override public final void onCommandResult(CommandResult commandResult) {
        TalentApplication.postToMainThread(new HotMomentsResultTask(this, commandResult));
    }
}
