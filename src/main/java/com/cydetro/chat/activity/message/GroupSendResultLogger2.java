/*
 * Command callback that records the send message result in the info log under the group chat tag
 * and does nothing else with it.
 */
package com.cydetro.chat.activity.message;

import chat.log.Logger;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

final class GroupSendResultLogger2 implements CommandCallback {
    final GroupChatActivity activity;

    GroupSendResultLogger2(final GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
        // String concatenation calls the result's toString, so that method controls what text is
        // logged.
        Logger.info(GroupChatActivity.TAG, "Send message result" + result);
    }
}
