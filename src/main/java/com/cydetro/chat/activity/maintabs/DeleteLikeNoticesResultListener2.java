/*
 * Callback attached to the deleteLikeNotices command that DeleteSessionClickListener sends; its
 * onCommandResult is empty, so the outcome of the command is not acted on.
 */
package com.cydetro.chat.activity.maintabs;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class DeleteLikeNoticesResultListener2 implements CommandCallback {
    final DeleteSessionClickListener parent;

    DeleteLikeNoticesResultListener2(DeleteSessionClickListener deleteSessionClickListener) {
        this.parent = deleteSessionClickListener;
    }

    @Override
    public final void onCommandResult(CommandResult commandResult) {
    }
}
