/*
 * Send listener for a Message2 owned by LoadMessageResultHandler. On a rename it posts
 * RenameMessageTask with the new name to the UI thread, where the record's extra is updated.
 */
package com.cydetro.chat.activity.message;

import chat.application.TalentApplication;

import com.cydetro.chat.model.Message2;
import com.cydetro.chat.modules.IMessageModule;

final class MessageRenameListener implements IMessageModule.MessageSendingListener {
    final LoadMessageResultHandler owner;
    final Message2 message;

    MessageRenameListener(final LoadMessageResultHandler owner, final Message2 message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void resourceRenamed(String s, String s1, String s2, String newName) {
        // Only the fourth argument, the new name, is used, and the other three are ignored.
        TalentApplication.runOnUiThread(new RenameMessageTask(this, newName));
    }
}
