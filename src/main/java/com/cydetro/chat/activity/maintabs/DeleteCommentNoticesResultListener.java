/*
 * Callback attached to the deleteCommentNotices command that DeleteSessionClickListener sends;
 * onCommandResult ignores the result, so success and failure are treated the same.
 */
package com.cydetro.chat.activity.maintabs;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class DeleteCommentNoticesResultListener implements CommandCallback {
    final DeleteSessionClickListener parent;

    DeleteCommentNoticesResultListener(DeleteSessionClickListener deleteSessionClickListener) {
        this.parent = deleteSessionClickListener;
    }

    @Override
    public final void onCommandResult(CommandResult commandResult) {
    }
}
