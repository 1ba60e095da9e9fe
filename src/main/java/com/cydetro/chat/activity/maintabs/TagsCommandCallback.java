/*
 * Receives hot-tag search results: success goes to HotTagsResultHandler on the main thread,
 * failure shows the no-result panel directly, and any other result code is ignored.
 */
package com.cydetro.chat.activity.maintabs;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class TagsCommandCallback implements CommandCallback {
    final SearchFragment outer;

    TagsCommandCallback(SearchFragment c) {
        outer = c;
    }

    @Override
    public final void onCommandResult(CommandResult commandResult) {
        int code = commandResult.getCode();
        if (code == com.bradavia.commandcenter.CommandResultType.SUCCESS) {
            // The result views are updated only inside the handler, which runs on the main thread.
            TalentApplication.runOnMainThread(new HotTagsResultHandler(this, commandResult));
        } else if (code == com.bradavia.commandcenter.CommandResultType.FAILURE) {
            outer.showNoResult();
        }
    }
}
