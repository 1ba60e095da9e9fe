/*
 * Handles the result of the deleteChatSessionGroupNoti command that DeleteSessionClickListener
 * sends. Only a SUCCESS code acts: it deletes the local session with the fixed id "groupnoticeId"
 * and then posts DeleteGroupNoticeRefreshCallback to redraw the list; other codes do nothing.
 */
package com.cydetro.chat.activity.maintabs;

import static com.bradavia.commandcenter.CommandResultType.*;

import chat.application.TalentApplication;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.exception.FrameworkException;

final class DeleteGroupNoticeResultListener implements CommandCallback {
    final DeleteSessionClickListener parent;

    DeleteGroupNoticeResultListener(DeleteSessionClickListener deleteSessionClickListener) {
        this.parent = deleteSessionClickListener;
    }

    @Override
    public final void onCommandResult(CommandResult commandResult) {
        switch (commandResult.getCode()) {
            case SUCCESS:
                try {
                    parent.owner.activity.chatSessionService.deleteSession("groupnoticeId");
                } catch (FrameworkException e) {
                    // A failed local delete is only printed, and the refresh below is still
                    // posted.
                    e.printStackTrace();
                }
                TalentApplication.post(new DeleteGroupNoticeRefreshCallback(this));
                break;
            default:
                break;
        }
    }
}
