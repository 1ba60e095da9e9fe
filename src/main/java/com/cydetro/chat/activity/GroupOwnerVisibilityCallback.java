/*
 * Receives the setContactGroupVisibility result. On code 1 it posts a toast task, and on code 2 it
 * posts a task that puts the switch back.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;

/**
 * Handle result of set visibility command
 */

final class GroupOwnerVisibilityCallback implements CommandCallback {
    final GroupOwnerVisibilityListener handler;
    /**
     * This holds the stealth argument from onToggled; the command itself was sent with the
     * opposite value.
     */
    final boolean visible;

    GroupOwnerVisibilityCallback(GroupOwnerVisibilityListener listener, boolean visible) {
        this.handler = listener;
        this.visible = visible;
    }

    @Override
    public void onCommandResult(CommandResult result) {
        // Value 1 posts GroupOwnerVisibilityToastTask and 2 posts GroupOwnerVisibilityRefreshTask
        // with the result. Other values post nothing. An out-of-range code throws.
        switch (GroupOwnerResultMap.codeMap[result.getCode() - 1]) {
            case 1: {
                TalentApplication.runOnUiThread(new GroupOwnerVisibilityToastTask(this));
                break;
            }
            case 2: {
                TalentApplication.runOnUiThread(new GroupOwnerVisibilityRefreshTask(this, result));
                break;
            }
        }
    }
}
