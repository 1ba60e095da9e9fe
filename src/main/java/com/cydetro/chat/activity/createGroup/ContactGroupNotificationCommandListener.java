/*
 * Command callback for the notification activity. Each result code, whether success, error or any
 * other, reaches a break and leaves the activity unchanged.
 */
package com.cydetro.chat.activity.createGroup;

import static com.bradavia.commandcenter.CommandResultType.*;

import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

/**
 * 命令监听器
 *
 */
final class ContactGroupNotificationCommandListener
        implements CommandCallback {
    final ContactGroupNotificationActivity activity;

    ContactGroupNotificationCommandListener(ContactGroupNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommandResult(CommandResult result) {
        switch (result.getCode()) {
            case SUCCESS:
                break;
            case ERROR:
                break;
            default:
                break;
        }
    }
}
